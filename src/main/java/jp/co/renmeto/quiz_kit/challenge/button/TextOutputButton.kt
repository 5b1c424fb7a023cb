/*
 * Output button drawn as a rounded rectangle, filled with the selected colour while SELECTED and
 * with the used colour otherwise. Its title is centred on it only in USED status. Theme colours
 * and corner size are loaded once into a companion field that all instances share. Unlike the
 * input button, it keeps no separate title and never changes its own visibility.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U
import kotlin.math.max

/**
 * 文字列ボタン
 */
class TextOutputButton(context: Context, attributeSet: AttributeSet?): QuestionOutputButton(context, attributeSet) {

    companion object {
        private var sharedTheme: QuestionButtonColorResource? = null
    }

    init {
        if (sharedTheme == null) {
            sharedTheme = QuestionButtonColorResource(
                    ContextCompat.getColor(context, R.color.qk_theme_menu_background),
                    ContextCompat.getColor(context, R.color.qk_theme_background),
                    ContextCompat.getColor(context, R.color.qk_theme_text_color),
                    context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
            )
        }
    }
    private var textSize: Float = 0f
    private var heightCache: Int = 0

    override fun measureSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        if (heightCache == 0) {
            heightCache = heightMeasureSpec
            // The text size comes from the first non-zero height seen and then stays fixed; for a
            // height of 60 it is 30.
            textSize = (heightMeasureSpec * 1 / 2).toFloat()
            paint.textSize = textSize
        }
        val padding = sharedTheme?.let {
            it.roundSize * 2
        } ?: 0

        // Returns the larger of the cached height and the inherited size plus the corner size on
        // both sides.
        return max(heightCache, super.measureSize(widthMeasureSpec, heightMeasureSpec) + padding)
    }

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
                // The paint is recoloured for the text after the fill has used it.
                paint.textSize = textSize
                paint.color = it.text
                U.UI.drawCenteredText(canvas, buttonTitle, rect, paint)
            }
        }
    }
}
