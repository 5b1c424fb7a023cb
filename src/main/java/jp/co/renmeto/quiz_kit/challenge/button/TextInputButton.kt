/*
 * Input button drawn as a filled rounded rectangle whose colour depends on status, with its title
 * centred only while the status is USED. A blank title hides the view. Theme colours and corner
 * size are read once into a companion field that all instances share. The text size is fixed by
 * the first measurement.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U
import kotlin.math.max

/**
 * 文字をタップする場所
 */
class TextInputButton(context: Context, attributeSet: AttributeSet?): QuestionInputButton(context, attributeSet),
        InputButton {

    companion object {
        private var sharedTheme: QuestionButtonColorResource? = null
    }

    init {
        if (sharedTheme == null) {
            sharedTheme = QuestionButtonColorResource(
                    ContextCompat.getColor(context, R.color.qk_theme_menu_background),
                    ContextCompat.getColor(context, R.color.qk_theme_tint),
                    ContextCompat.getColor(context, R.color.qk_theme_text_color),
                    context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
            )
        }
    }

    private var textSize: Float = 0f
    private var heightCache: Int = 0

    override fun measureSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        // Only the first call with a non-zero height fills the cache. The text size is half that
        // value by integer division, so 81 gives 40.
        if (heightCache == 0) {
            heightCache = heightMeasureSpec
            textSize = (heightMeasureSpec * 1 / 2).toFloat()
            paint.textSize = textSize
        }
        val padding = sharedTheme?.let {
            it.roundSize * 2
        } ?: 0

        // The result is never below the cached height; with roundSize 8, the inherited measurement
        // grows by 16 for the padding on both sides.
        return max(heightCache, super.measureSize(widthMeasureSpec, heightMeasureSpec) + padding)
    }

    override var buttonTitle: String
        get() = title
        set(buttonTitle) {
        // The value is also kept in title, which the getter and onDraw read.
        super.buttonTitle = buttonTitle
        visibility = if (buttonTitle.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        title = buttonTitle
    }

    private var title: String = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sharedTheme?.also {
            rect.set(0, 0, width, height)
            paint.color = if (status == QuestionButtonStatus.SELECTED) {
                it.selected
            } else {
                it.used
            }

            canvas.drawRoundRect(
                    0f, 0f,
                    width.toFloat(), height.toFloat(),
                    it.roundSize.toFloat(),
                    it.roundSize.toFloat(),
                    paint
            )

            if (status == QuestionButtonStatus.USED) {
                // Size and colour are set again before drawing the text, because the paint was
                // just recoloured for the background fill.
                paint.textSize = textSize
                paint.color = it.text
                U.UI.drawCenteredText(canvas, title, rect, paint)
            }
        }
    }
}
