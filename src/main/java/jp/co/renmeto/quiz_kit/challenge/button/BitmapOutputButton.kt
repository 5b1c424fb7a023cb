/*
 * Output-side counterpart of the bitmap input button: it picks the selected, used or unused bitmap
 * by status and stretches it across the whole view. It then centres the title over the bitmap when
 * the status is not UNUSED and the title is not blank. Its companion holds its own decoded bitmap
 * set, separate from the input button's, filled by whichever instance is built first. The text
 * colour comes from the output text colour resource.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

/**
 * [BitmapInputButton]のOutput
 *
 */
class BitmapOutputButton(context: Context, attributeSet: AttributeSet?): QuestionOutputButton(context, attributeSet) {

    private val drawBounds = Rect()

    companion object {
        private var sharedBitmaps: QuestionButtonBitmapResource? = null
    }

    init {
        if (sharedBitmaps == null) {
            val selectedBitmap = BitmapFactory.decodeResource(context.resources,
                    R.drawable.qk_challenge_user_io_button_selected)
            val usedBitmap = BitmapFactory.decodeResource(context.resources,
                    R.drawable.qk_challenge_user_io_button_used)
            val unusedBitmap = BitmapFactory.decodeResource(context.resources,
                    R.drawable.qk_challenge_user_io_button_unused)

            sharedBitmaps = QuestionButtonBitmapResource(selectedBitmap, usedBitmap, unusedBitmap)
        }
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_question_output_button_textColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sharedBitmaps?.let {
            // The destination rectangle is refilled on each draw from the current size, so the
            // bitmap follows size changes without allocating a new Rect.
            drawBounds.set(0, 0, width, height)
            val drawBitmap = when (status) {
                QuestionButtonStatus.USED -> it.used
                QuestionButtonStatus.SELECTED -> it.selected
                else -> it.unused
            }
            canvas.drawBitmap(drawBitmap, it.bounds, drawBounds, null)
        }

        if (status != QuestionButtonStatus.UNUSED && !buttonTitle.isBlank()) {
            // Example: at width 80, a first character for which U.isFullWidth is true gives 40 px
            // text; otherwise the text is 48 px.
            val ratio = if (U.isFullWidth(buttonTitle[0])) {
                0.5f
            } else {
                0.6f
            }
            paint.textSize = width * ratio
            U.UI.drawCenteredText(canvas, buttonTitle, drawBounds, paint)
        }
    }
}
