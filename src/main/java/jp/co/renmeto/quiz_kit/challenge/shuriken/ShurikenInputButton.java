/*
 * Draws a quiz input button as a shuriken image with its title, and animates it. It either spins
 * quickly in place, or flies to its paired output button spinning twice and then rests at a random
 * tilt. The first instance decodes the image into static fields, and every later instance shares
 * it. onDraw adds nothing to the base drawing while the title is empty.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionInputButton;
import jp.co.renmeto.quiz_kit.util.U;

public class ShurikenInputButton extends QuestionInputButton {

    /**
     * Shared by every instance and decoded once; the source rect covers the whole bitmap.
     */
    private static Bitmap usedBitmap;
    private static Rect bitmapSourceRect;

    public ShurikenInputButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_shuriken_user_input_button_used);
            bitmapSourceRect = new Rect(0, 0, usedBitmap.getWidth(), usedBitmap.getHeight());
            getPaint().setStyle(Paint.Style.FILL);
            getPaint().setColor(Color.BLACK);
        }
    }

    @Override
    public int getCancelSoundResourceID() {
        return R.raw.qk_challenge_user_io_button_cancel;
    }

    @Override
    public int getInputSoundResourceID() {
        return R.raw.qk_challenge_user_io_button_input;
    }

    /**
     * Any running animation is cleared first, including a held rest tilt. The view is then put
     * back at its own rect and the owner's content view is redrawn, before one full turn about its
     * centre in 200 ms.
     */
    @Override
    public void spinClockwise() {
        if (getAnimation() != null) {
            clearAnimation();
        }

        U.UI.layoutViewRect(this, getRect());
        getOwner().getOwner().getContentView().invalidate();

        Animation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        startAnimation(animation);
    }

    @Override
    public void spinCounterClockwise() {
        // Throws the button onto the rect of its paired output button over 200 ms.
        animateMoveTo(this, getOutputButton().getRect(), 200);
    }

    protected void animateMoveTo(View view, final Rect rect, int milliseconds) {
        // A call made while an animation is still set is ignored, so a flight in progress is not
        // restarted.
        if (view.getAnimation() != null) {
            return;
        }

        // The view stays disabled during the flight and is re-enabled when it ends.
        view.setEnabled(false);

        int left = view.getLeft();
        int top = view.getTop();
        int destLeft = rect.left;
        int destTop = rect.top;

        // Offsets are the absolute distance to the target: going from a left of 40 to a target
        // left of 300, the view slides 260 px.
        Animation moveAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, destLeft - left,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, destTop - top
        );

        Animation spinAnimation = new RotateAnimation(0.0f, 360.0f * 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Passing true shares one interpolator, and the set's duration covers both the two-turn
        // spin and the slide.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(spinAnimation);
        animationSet.addAnimation(moveAnimation);
        animationSet.setDuration(milliseconds);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A translate animation leaves the view's real bounds unchanged, so the view is
                // laid out at the target rect once the flight ends.
                U.UI.layoutViewRect(view, rect);

                view.setEnabled(true);

                // Leave the button resting at a slight random tilt
                float angle = (float)(AppUtils.randomBelow(25));
                Animation restTiltAnimation = new RotateAnimation(0.0f, angle,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // With zero duration and fill-after, the tilt is held as a static pose until the
                // next animation clears it.
                restTiltAnimation.setDuration(0);
                restTiltAnimation.setFillAfter(true);
                view.startAnimation(restTiltAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * Does nothing; the position is set by the layoutViewRect calls instead.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String buttonTitle = getButtonTitle();
        if (buttonTitle.isEmpty()) {
            return;
        }

        // The image is stretched to fill the view, and the title is sized at half the width, so a
        // 120 px button gets 60 px text.
        Rect destRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(usedBitmap, bitmapSourceRect, destRect, null);

        getPaint().setTextSize((float)(getWidth() * 0.5));
        U.UI.drawCenteredText(canvas, buttonTitle, destRect, getPaint());
    }
}
