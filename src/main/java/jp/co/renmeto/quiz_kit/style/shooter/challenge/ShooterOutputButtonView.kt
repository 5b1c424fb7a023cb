/*
 * Draws an output button as a shared bitmap stretched over the whole view, with the button title
 * centred on top. The bitmap and its source rectangle live in the companion object, so the first
 * instance decodes them once and every later instance reuses them. The target rectangle is filled
 * in only by setRectAndLayout, so drawing before that aims at an empty rectangle.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.button.QuestionOutputButton
import jp.co.renmeto.quiz_kit.style.shooter.R
import jp.co.renmeto.quiz_kit.util.U

class ShooterOutputButtonView(context: Context, attributeSet: AttributeSet?) : QuestionOutputButton(context, attributeSet) {

    companion object {
        private var usedButtonBitmap: Bitmap? = null
        private var usedButtonBounds: Rect? = null
    }

    private val bounds = Rect()

    init {
        if (usedButtonBitmap == null) {
            usedButtonBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_output_button_used)
            // The source rectangle covers the whole bitmap; if decoding returned null it has zero
            // size.
            usedButtonBounds = U.UI.rect(0, 0, usedButtonBitmap?.width?:0, usedButtonBitmap?.height?:0)
        }
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat()
        // Without an app-supplied typeface the paint keeps its default.
        if (QuizKit.getInstance().applicationInfo.getChallengeTextTypeFace() != null) {
            paint.typeface = QuizKit.getInstance().applicationInfo.getChallengeTextTypeFace()
        }
        isHiddenUninput = true
    }

    override fun startAnimation() {
    }

    override val cancelSoundResourceID: Int
        get() = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = usedButtonBitmap
        if (bitmap != null) {
            val bitmapBounds = usedButtonBounds
            if (bitmapBounds != null) {
                // The drawing is skipped entirely if the bitmap could not be decoded.
                canvas.drawBitmap(bitmap, bitmapBounds, bounds, null)
                U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
            }
        }
    }

    override fun setRectAndLayout(rect: Rect) {
        super.setRectAndLayout(rect)
        bounds.set(0, 0, width, height)
    }
}
