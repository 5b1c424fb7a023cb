/*
 * A button that plays the qk_challenge_question_result_next_button animation resource on
 * startFlashing, loading it afresh on each call, and clears any running animation on stopFlashing.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import jp.co.renmeto.quiz_kit.R;

public class FlashingButton extends AppCompatButton {

    public FlashingButton(Context context) {
        super(context);
    }

    public void startFlashing() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.qk_challenge_question_result_next_button));
    }

    public void stopFlashing() {
        clearAnimation();
    }
}
