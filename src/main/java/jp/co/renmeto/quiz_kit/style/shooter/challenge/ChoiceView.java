/*
 * Drives one tappable answer choice: it shows the choice text and reacts to the first press by
 * marking itself answered, swapping its background, playing sounds and handing the click on via
 * dispatchClick. showAt moves it to a new centre and clears the answered flag, which re-arms it
 * for the next press.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceViewBase;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;
import jp.co.renmeto.quiz_kit.style.shooter.R;
import jp.co.renmeto.quiz_kit.util.U;
import jp.co.renmeto.quiz_kit.view.FontFitTextView;

public class ChoiceView extends ChoiceViewBase<RelativeLayout> {

    FontFitTextView textView;

    /**
     * Set on the first accepted press and cleared only by showAt or setAnswered(false).
     */
    boolean answered;

    public ChoiceView(RelativeLayout view, int textViewID) {
        super(view);

        textView = (FontFitTextView) view.findViewById(textViewID);
        // The app-wide challenge typeface is applied only when one is configured; otherwise the
        // text view keeps its own.
        if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
            textView.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
        }
    }

    @Override
    protected void showUserChoice(MCUserChoice choice) {
        getView().setBackgroundResource(R.drawable.qk_shooter_challenge_choice_background);
        U.UI.setTextMaybeHtml(textView, choice.getDescription());
    }

    @Override
    protected void bindClick() {

        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 押した時だけ調べる
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                if (!getEnabled()) {
                    return false;
                }

                // A choice accepts one press per showing. Later presses are ignored until showAt
                // resets the flag.
                if (isAnswered()) {
                    return false;
                }

                // Set before the sounds and dispatch, so the choice is already marked answered
                // when the click is handled.
                setAnswered(true);

                if (getChoice().getAnswerKind() == AnswerKind.MARU) {
                    getView().setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_maru);

                    GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_user_io_button_input);
                    GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_question_answer_maru);

                } else if (getChoice().getAnswerKind() == AnswerKind.BATSU) {
                    getView().setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_batsu);

                    GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_question_answer_batsu);
                }

                // A choice of any other answer kind gets no visual or sound feedback but is still
                // dispatched.
                dispatchClick();

                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    public void showAt(int x, int y) {
        layoutCentredAt(x, y);
        setAnswered(false);
    }

    @Override
    public void bindChallenge(Challenge challenge) {
    }

    @Override
    public void reset() {
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /**
     * Uses the current width and height, so the view must already be measured. For example, a 200
     * by 80 view centred at (300, 400) is placed at left 200, top 360, right 400, bottom 440.
     */
    public void layoutCentredAt(int centreX, int centreY) {
        int left = centreX - getView().getWidth() / 2;
        int top = centreY - getView().getHeight() / 2;

        getView().layout(left, top, getView().getWidth() + left, getView().getHeight() + top);
    }
}
