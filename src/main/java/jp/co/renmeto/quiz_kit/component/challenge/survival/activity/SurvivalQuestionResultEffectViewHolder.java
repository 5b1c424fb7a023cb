/*
 * Wraps another result-effect holder and adds a combo counter on top of it. The constructor
 * disables the wrapped holder, then stacks its root view and a stroked, centred combo text in a
 * new FrameLayout. The text is added last so it draws above. Visibility changes and the effect
 * view pass through to the wrapped holder, and playEffect shows nothing. Each answer selection is
 * forwarded first, then a combo of two or more is animated.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.qwerjk.better_text.MagicTextView;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.U;

@TargetApi(14)
public class SurvivalQuestionResultEffectViewHolder extends QuestionResultEffectViewHolder {
    /**
     * Its root view becomes a child of this holder's FrameLayout, and it still receives every
     * onAnswerSelected call.
     */
    QuestionResultEffectViewHolder wrappedHolder;
    MagicTextView comboText;

    public SurvivalQuestionResultEffectViewHolder(Context context, QuestionResultEffectViewHolder wrappedHolder) {
        super(new FrameLayout(context));
        this.wrappedHolder = wrappedHolder;
        this.wrappedHolder.setEnabled(false);
        comboText = new MagicTextView(context);
        comboText.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color));
        comboText.setGravity(Gravity.CENTER);
        comboText.setStroke(U.UI.scaleDp(2), Color.WHITE);
        comboText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize));
        // The custom typeface is applied only when the application info supplies one; otherwise
        // the view keeps its default.
        if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
            comboText.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
        }

        this.getRootView().addView(this.wrappedHolder.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.getRootView().addView(comboText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        comboText.setVisibility(View.INVISIBLE);

    }

    @Override
    public View getEffectView() {
        return this.wrappedHolder.getEffectView();
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        // Toggles the wrapped holder's effect view; when there is none, nothing happens, and the
        // combo text is untouched either way.
        if (this.getEffectView() != null) {
            this.getEffectView().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void playEffect(ChallengeActivity activity, Challenge challenge, Question question) {
        // ここでは表示しない
    }

    @Override
    public void onAnswerSelected(Challenge challenge, final UserChoice choice) {
        wrappedHolder.onAnswerSelected(challenge, choice);
        // A combo of 0 or 1 shows nothing; from 2 upward the count appears, e.g. "5combo!".
        if (challenge.getStatus().getCombo() > 1) {
            // Every tenth combo (10, 20, 30…) grows to 1.7× scale instead of 1.4×; a combo of 15
            // stays at 1.4×.
            final boolean showMassiveMode = (challenge.getStatus().getCombo() % 10 == 0);
            comboText.setVisibility(View.VISIBLE);
            // String.format without a locale formats the number with the device's default locale.
            comboText.setText(String.format("%dcombo!", challenge.getStatus().getCombo()));
            // A category without a style keeps the text's own colour.
            if (challenge.getQuizCategory().getQkStyle() != null) comboText.setTextColor(ContextCompat.getColor(this.getRootView().getContext(), challenge.getQuizCategory().getQkStyle().primaryColorResID));
            // Over 300 ms the text fades in from transparent and scales from half size to its
            // target. Only the end listener acts, hiding the text again.
            PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, showMassiveMode ? 1.7f : 1.4f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, showMassiveMode ? 1.7f : 1.4f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(comboText, pvhA, pvhX, pvhY);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    comboText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            objectAnimator.setDuration(300).start();
        }
    }
}
