/*
 * Shows a true/false (maru/batsu) question in a drill challenge. The constructor adds the question
 * view to the content view and wires the two answer buttons. A tap disables both buttons, reveals
 * the answer, plays a sound and submits a UserChoice to the activity. The holder listens for
 * challenge changes to refresh the index text, and re-enables the buttons each time a new question
 * is bound.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class DrillTrueFalseViewHolder extends QuestionContentViewHolder implements ChallengeResultListener {
    private TextView questionIndexView;
    private Button maruButton;
    /**
     * The answer buttons are enabled when a question is bound and disabled once a choice is made.
     */
    private Button batsuButton;

    public DrillTrueFalseViewHolder(ChallengeActivity activity, int layoutId, ChallengeQuestionView questionView, int questionViewId) {
        super(activity, layoutId, questionView, questionViewId);

        // Question view fills the width and sits above the question index
        int paramWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        int paramHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams questionViewParams = new RelativeLayout.LayoutParams(paramWidth, paramHeight);
        questionViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        questionViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        questionViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        questionViewParams.addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_index);
        getQuestionView().setLayoutParams(questionViewParams);
        getContentView().addView(getQuestionView(), questionViewParams);

        int descriptionPaddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_description_padding_bottom);
        // Bottom padding is applied only when the dimension is positive; a value of zero leaves
        // the view's padding unchanged.
        if (descriptionPaddingBottom > 0) {
            getQuestionView().setPadding(0, 0, 0, descriptionPaddingBottom);
        }

        // 追加レイアウトからviewを抽出する
        questionIndexView = getContentView().findViewById(R.id.qk_challenge_question_index);

        // Maru is wired to the choice1 button and batsu to the choice0 button.
        maruButton = getContentView().findViewById(R.id.qk_challenge_mc_question_user_input_choice1_button);
        batsuButton = getContentView().findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button);

        maruButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(AnswerKind.MARU);
            }
        });

        batsuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(AnswerKind.BATSU);
            }
        });
    }

    public void answer(AnswerKind answer) {
        // The buttons are disabled first so that a second tap cannot submit another choice for the
        // same question.
        setChoiceButtonsEnabled(false);
        setShowAnswer(true);
        GR.i().getOggSoundPlayer().play(R.raw.qk_card_challenge_okng_button_input);

        UserChoice choice = new UserChoice(getCurrentQuestion(), answer, "");
        // The choice is submitted through the activity; this holder's own onUserChoice does
        // nothing with it.
        getActivity().submitChoice(choice);
    }

    public void setChoiceButtonsEnabled(boolean value) {
        maruButton.setEnabled(value);
        batsuButton.setEnabled(value);
    }

    @Override
    public void onChallengeChanged(Challenge challenge) {
        // The app type formats the index text from the current challenge.
        String index = QuizKit.getInstance().getApplicationInfo().getAppType().getChallengeQuestionIndexString(getContentView().getContext(), challenge);
        questionIndexView.setText(index);
    }

    @Override
    public void onQuestionBound(Question question) {
        // The buttons are re-enabled before the base binding, undoing the disable from the
        // previous answer.
        setChoiceButtonsEnabled(true);
        super.onQuestionBound(question);
    }

    /**
     * The holder itself serves as the question index listener.
     */
    @Override
    public ChallengeResultListener getQuestionIndexView() {
        return this;
    }

    @Override
    public Bitmap createShareBitmap() {
        // No share image is produced for this question type.
        return null;
    }

    @Override
    public void onUserChoice(ChallengeService service, UserChoice choice) {

    }
}
