/*
 * Binds the HTML multiple-choice question layout to the challenge activity, in a split or a
 * single-view form. The split form uses its own layout, creates a flashing done button in code and
 * hands it to the split description view; the other form takes the done button and two sound
 * buttons from its layout. On each challenge change the done button gets a click handler that
 * disables it, collects the answers from the description view, re-enables it, then either shows an
 * error toast or submits the choices to the activity.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.view.FlashingButton;

public class HtmlMcQuestionViewHolder extends QuestionContentViewHolder
{
    private Button doneButton;
    private PlaySoundButton startSoundButton;
    private PlaySoundButton questionSoundButton;

    boolean split;

    public HtmlMcQuestionViewHolder(ChallengeActivity activity, boolean split)
    {
        // The flag picks the layout; the question view is found in it by the
        // qk_challenge_question_description id.
        super(activity, split ? R.layout.qk_challenge_daimon_html_mc_split_question_content : R.layout.qk_challenge_daimon_html_mc_question_content, R.id.qk_challenge_question_description, 0);
        this.split = split;

        // Sound buttons exist only in the non-split layout; in split mode both fields stay null,
        // which is why later uses check for null.
        if (!split)
        {
            // 指定された問題を読むを再生する
            startSoundButton = (PlaySoundButton) getContentView().findViewById(R.id.qk_challenge_daimon_html_mc_question_start_play_sound);
            startSoundButton.setPlayOneTime(true);
            // 問題文を読むを再生する
            questionSoundButton = (PlaySoundButton) getContentView().findViewById(R.id.qk_challenge_question_play_sound);
        }

        setupDoneButton(activity);
    }

    private void setupDoneButton(Context context)
    {
        if (split)
        {
            FlashingButton flashingButton = new FlashingButton(context);
            flashingButton.setText(R.string.qk_challenge_daimon_html_mc_split_done);
            flashingButton.setBackgroundResource(R.drawable.qk_challenge_daimon_html_mc_split_done_button_background);
            flashingButton.setTextColor(Color.WHITE);
            // Uses pixel units because getDimensionPixelSize has already converted the dimension.
            flashingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.qk_small_textSize));
            flashingButton.setTypeface(Typeface.DEFAULT_BOLD);
            flashingButton.setPadding(0, 0, 0, 0);

            ((DaimonHTMLMCSplitQuestionDescriptionView) getQuestionView()).setDoneButton(flashingButton);
            doneButton = flashingButton;
        }
        else
        {
            doneButton = (Button) getContentView().findViewById(R.id.qk_challenge_daimon_html_mc_question_done);
        }
    }

    @Override
    public void onQuestionBound(Question question)
    {
        // isSoundEnabled always returns true, so the branch depends only on whether the question
        // has sound.
        if (isSoundEnabled() && question.hasSound())
        {
            if (this.startSoundButton != null)
            {
                this.startSoundButton.setQuestionForDescription(question);
            }
            if (this.questionSoundButton != null) {
                this.questionSoundButton.setQuestionForDescription(question);
            }
            // The done button is shown in both branches; only the sound buttons differ.
            doneButton.setVisibility(View.VISIBLE);
            if (this.startSoundButton != null)
            {
                this.startSoundButton.setVisibility(View.VISIBLE);
            }
            if (this.questionSoundButton != null) {
                this.questionSoundButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            doneButton.setVisibility(View.VISIBLE);
            if (this.startSoundButton != null)
            {
                this.startSoundButton.setVisibility(View.GONE);
            }
            if (this.questionSoundButton != null) {
                this.questionSoundButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChallengeChanged2(Challenge challenge)
    {
        super.onChallengeChanged2(challenge);
        // Replaced on every challenge change, so a click always works on the current question
        // view.
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final DaimonHTMLMCQuestionDescriptionView descriptionView = (DaimonHTMLMCQuestionDescriptionView) getQuestionView();

                // Disabled until the callback returns, so a second click cannot start a second
                // collection.
                doneButton.setEnabled(false);
                descriptionView.submitAnswers(new HtmlMcChoiceWebView.AnswerCallback()
                {
                    @Override
                    public void onAnswersCollected(UserChoice[] choices, Exception exception)
                    {
                        // Re-enabled whether collection succeeded or failed.
                        doneButton.setEnabled(true);
                        if (exception != null)
                        {
                            // On failure nothing is submitted and the user sees an error message.
                            Toast.makeText(getActivity(), R.string.qk_challenge_daimon_html_mc_html_error, Toast.LENGTH_LONG).show();
                            return;
                        }

                        getActivity().submitUserChoices(choices);
                    }
                });
            }
        });
    }

    private boolean isSoundEnabled()
    {
        return true;
    }
}
