/*
 * Draws the question sentence with its target word (description2) centred in large type, the text
 * before the word to its left and the text after it to its right in smaller type. The word is
 * underlined only when some surrounding text exists. drawContent paints in white on the view using
 * the member paints. captureBitmap renders the same layout in black onto a fixed 640×424 shareable
 * image, using paints sized from the sentence length.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AbstractChallengeDrawView
import jp.co.renmeto.quiz_kit.util.TextSize
import jp.co.renmeto.quiz_kit.util.U

class KanjiYomiManualQuestionDescriptionView(
        context: Context,
        attrs: AttributeSet
) : AbstractChallengeDrawView(context, attrs) {
    /**
     * The text size comes from a dimension resource scaled by U.UI.toScreenX; the application's
     * challenge typeface is used when one is set.
     */
    private val mainPaint: Paint = Paint().also {
        it.color = Color.WHITE
        it.textSize = U.UI.toScreenX(
                context.resources.getDimensionPixelSize(
                        R.dimen.qk_kanji_yomi_question_type_word_textSize
                )
        ).toFloat()
        if (QuizKit.getInstance().applicationInfo.challengeTextTypeFace != null) {
            it.typeface = QuizKit.getInstance().applicationInfo.challengeTextTypeFace
        }
    }
    private val subPaint: Paint = Paint().also {
        it.color = Color.WHITE
        // Surrounding text is 60% of the word's size.
        it.textSize = (mainPaint.textSize * 0.6).toFloat()
        if (QuizKit.getInstance().applicationInfo.challengeTextTypeFace != null) {
            it.typeface = QuizKit.getInstance().applicationInfo.challengeTextTypeFace
        }
    }
    private val strokePaint: Paint = Paint().also {
        it.color = Color.WHITE
        // The underline thickness is 5% of the word's text size; it is also used to place the line
        // below the baseline.
        it.strokeWidth = (mainPaint.textSize * 0.05).toFloat()
        it.style = Paint.Style.STROKE
    }

    override fun captureBitmap(): Bitmap? {
        question?.let { question ->
            val background = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.qk_challenge_question_share_image_background
                    ),
                    640,
                    424,
                    false
            )
            val bitmap = Bitmap.createBitmap(640, 424, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint().apply { isAntiAlias = true }
            canvas.drawBitmap(background, 0f, 0f, paint)

            // front is the text before the target word and end is the text after it.
            val (front, end) = question.description.split(question.description2)
            val word = question.description2
            val mainPaint = Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                // The size shrinks as the sentence gets longer. Six characters give 80, and three
                // characters would give 160, which is capped at 120.
                textSize = 48f / question.description.length * 10f
                if (textSize > 120f) {
                    this.textSize = 120f
                }
            }
            val subPaint = Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                textSize = (mainPaint.textSize * 0.6).toFloat()
            }
            val strokePaint = Paint().apply {
                color = Color.BLACK
                strokeWidth = (mainPaint.textSize * 0.05).toFloat()
                style = Paint.Style.STROKE
            }
            val wordWidth = mainPaint.measureText(word)
            val x = (640 - wordWidth) / 2f
            // 212 is the vertical midpoint of the 424 px image, so the baseline sits half a text
            // height below it.
            val y = 212 + mainPaint.textSize / 2f
            // front is right-aligned to end where the word starts, and end begins where the word
            // ends.
            val l = x - subPaint.measureText(front)
            val r = x + wordWidth
            canvas.drawText(front, l, y, subPaint)
            canvas.drawText(word, x, y, mainPaint)
            if (!front.isBlank() || !end.isBlank()) {
                // The line sits four stroke widths below the baseline; at size 80 the stroke is 4
                // px and the line is 16 px down.
                canvas.drawLine(x, y + strokePaint.strokeWidth * 4, r, y + strokePaint.strokeWidth * 4, strokePaint)
            }
            canvas.drawText(end, r, y, subPaint)
            return bitmap
        }
        return null
    }

    override fun drawContent(canvas: Canvas, captureMode: Boolean) {
        question?.let { question ->
            val (front, end) = question.description.split(question.description2)
            val word = question.description2
            val size = TextSize(mainPaint, word)
            val wordWidth = mainPaint.measureText(word)
            val x = (width - wordWidth) / 2
            // Centres the word's measured height vertically in the view, then offsets by the
            // baseline reported by TextSize to get the drawing y.
            val y = (height - size.height) / 2 + size.baseline
            val l = x - subPaint.measureText(front)
            val r = x + wordWidth
            canvas.drawText(front, l, y.toFloat(), subPaint)
            canvas.drawText(word, x, y.toFloat(), mainPaint)
            if (!front.isBlank() || !end.isBlank()) {
                canvas.drawLine(x, y + strokePaint.strokeWidth * 4, r, y + strokePaint.strokeWidth * 4, strokePaint)
            }
            canvas.drawText(end, r, y.toFloat(), subPaint)
        }
    }
}
