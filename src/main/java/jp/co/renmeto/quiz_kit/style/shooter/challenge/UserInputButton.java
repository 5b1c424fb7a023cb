/*
 * Draws a question input button by hand: an input image chosen by button status, plus an output
 * strip below it that carries the button title. setRectAndLayout computes both drawing rects from
 * the button's bounds, and onDraw adds nothing until that has run. The decoded images are static
 * and shared by every instance, while text size, typeface and sizes are set per instance.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionInputButton;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.util.U;

public class UserInputButton extends QuestionInputButton {

    /**
     * Decoded once, by the first instance's loadResources, and reused by all later instances.
     */
    static private Bitmap usedBitmap;

    static private Bitmap selectedBitmap;

    static private Bitmap outputBitmap;

    /**
     * Covers the whole used image and also serves as the source rect when the selected image is
     * drawn.
     */
    static private Rect usedSrcRect;

    static private Rect outputSrcRect;

    private int inputWidth;
    private int inputHeight;
    private int outputHeight;

    private Rect inputRect;
    private Rect outputRect;

    public UserInputButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadResources(context);
    }

    @Override
    public void spinClockwise() {
        // Any running animation, such as the fade from spinCounterClockwise, is cleared before the
        // view is laid out again at its rect.
        if (getAnimation() != null) {
            clearAnimation();
        }

        U.UI.layoutViewRect(this, getRect());
        // Invalidates the owning content view so the relaid-out button is redrawn; the rotation
        // then turns it once around its centre in 200 ms.
        getOwner().getOwner().getContentView().invalidate();

        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(200L);
        this.startAnimation(rotateAnimation);

    }

    @Override
    public void spinCounterClockwise() {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(700L);
        // Keeps the view fully transparent after the 700 ms fade ends instead of snapping back.
        alpha.setFillAfter(true);

        this.startAnimation(alpha);
    }

    @Override
    public int getCancelSoundResourceID() {
        return 0;
    }

    @Override
    public int getInputSoundResourceID() {
        return R.raw.qk_challenge_user_io_button_input;
    }

    public void loadResources(Context context) {
        // Only the first call decodes. The guard checks usedBitmap alone, and all static images
        // and rects are set together in this block.
        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_shooter_challenge_user_input_button_used);
            selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_shooter_challenge_user_input_button_selected);

            usedSrcRect = U.UI.rect(0, 0, usedBitmap.getWidth(), usedBitmap.getHeight());

            outputBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_shooter_challenge_user_output_button_used);
            outputSrcRect = U.UI.rect(0, 0, outputBitmap.getWidth(), outputBitmap.getHeight());
        }

        getPaint().setTextSize(context.getResources().getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize));
        if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
            getPaint().setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
        }
        inputWidth = context.getResources().getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_width);
        inputHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_height);
        outputHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // the rects are set in setRectAndLayout
        if (inputRect == null || outputRect == null) {
            return;
        }

        // input button
        canvas.drawBitmap(getStatus() == QuestionButtonStatus.USED ? usedBitmap : selectedBitmap, usedSrcRect, inputRect, null);

        // output button
        canvas.drawBitmap(outputBitmap, outputSrcRect, outputRect, null);

        // The title goes inside the output strip, not over the input image.
        U.UI.drawCenteredText(canvas, getButtonTitle(), outputRect, getPaint());
    }

    @Override
    public void setButtonTitle(String buttonString) {
        super.setButtonTitle(buttonString);

        // An empty title hides the button with GONE so it takes no layout space; any other title
        // shows it.
        setVisibility(AppUtils.isNotEmpty(buttonString) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRectAndLayout(Rect r) {
        super.setRectAndLayout(r);

        // The rects are relative to the view itself. With r 200 wide and 120 high and an input
        // size of 100 by 80, left is 50 and top is 20, which centres the input image.
        int left = (r.width() - inputWidth) / 2;
        int top = (r.height() - inputHeight) / 2;

        inputRect = U.UI.rect(left, top, inputWidth, inputHeight);

        // The output strip spans the full width and starts outputHeight above the input image's
        // bottom, shifted down by 10 dp.
        int outputTop = inputRect.bottom - outputHeight + U.UI.scaleDp(10);
        outputRect = U.UI.rect(0, outputTop, r.width(), outputHeight);
    }
}
