/*
 * Lays out a view whose output buttons sit in an upper area and whose input buttons sit in a lower
 * area, on the same grid, with a strip of centerLayoutHeight between the areas. onLayout does
 * nothing until the base class has created as many buttons as the grid holds. It places output
 * button n directly above input button n and then repositions the answer-length bars, which are
 * built from resource flags and the style colour.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

/**
 * 出力ボタンを上側、入力ボタンを下側の領域に、同じ格子で並べるビュー。
 */
class QuestionButtonFixedUserIOView : AbstractButtonUserIOView {
    private val centerLayoutHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
    private var hasAnswerLengthBars = context.resources.getBoolean(R.bool.qk_challenge_button_question_has_answer_length_bars)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Incorrect complete answers are not submitted; they sound the wrong tone and reset.
        isAnswerToMaru = true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Before setChallenge creates the buttons, the lists are empty and layout stops here.
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }

        val width = r - l
        val height = (b - t)

        val buttonSize = U.UI.toScreenX(
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height)
        )

        // The height left after the centre strip is split evenly between the two areas.
        val regionHeight = (height - centerLayoutHeight) / 2
        val topAreaRect: Rect = U.UI.rect(0, 0, width, regionHeight)
        val bottomAreaRect: Rect = U.UI.rect(0, topAreaRect.bottom + centerLayoutHeight, width, regionHeight)

        // Equal gaps around and between buttons. For example, width 1000, iCol 4 and buttonSize
        // 200 give xPadding 40, so buttons start at 40, 280, 520 and 760.
        val xPadding = (width - iCol * buttonSize) / (iCol + 1)
        val yPadding = (regionHeight - iRow * buttonSize) / (iRow + 1)
        for (i in 0 until iRow) {
            for (j in 0 until iCol) {
                // The same index, and the iCol/iRow grid, place both buttons, so each output
                // button lines up above its input button.
                val buttonIndex = iCol * i + j
                val outputButtonRect: Rect = U.UI.rect(
                    topAreaRect.left + (j + 1) * xPadding + j * buttonSize,
                    topAreaRect.top + (i + 1) * yPadding + i * buttonSize,
                    buttonSize, buttonSize
                )
                val inputButtonRect: Rect = U.UI.rect(
                    bottomAreaRect.left + (j + 1) * xPadding + j * buttonSize,
                    bottomAreaRect.top + (i + 1) * yPadding + i * buttonSize,
                    buttonSize, buttonSize
                )
                val serialOutputButton = outputButtons[buttonIndex]
                serialOutputButton.setRectAndLayout(outputButtonRect)

                val serialInputButton = inputButtons[buttonIndex]
                serialInputButton.setRectAndLayout(inputButtonRect)
            }
        }

        // Bars are updated last because they are positioned from the button rects set above.
        question?.let { question ->
            updateAnswerLengthBars(question.normalizedAnswer.length)
        } ?: updateAnswerLengthBars(0)
    }

    @SuppressLint("NewApi")
    override fun createAnswerLengthBarViews(): List<View> {
        if (!hasAnswerLengthBars) {
            return super.createAnswerLengthBarViews()
        }
        var answerLengthBars = ArrayList<View>(oRow)
        // Uses the style's primary colour, or blue when qkStyle is not set yet.
        val gradient = qkStyle?.let { ContextCompat.getColor(context, it.primaryColorResID) } ?: Color.BLUE
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                gradient,
                Color.WHITE,
                gradient)
        )

        // One bar per output row, all sharing a single drawable that fades from the colour to
        // white and back.
        for (i in 0 until oRow) {
            val view = View(context)
            view.background = drawable
            addView(view)
            answerLengthBars.add(view)
        }

        return answerLengthBars
    }

    override fun createInputButtons(): List<InputButton> {
        val inputButtons = ArrayList<InputButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val inputButton: QuestionInputButton = BitmapInputButton(context, null)
            // Each input button gets this view as its owner.
            inputButton.owner = this
            addView(inputButton)
            inputButtons.add(inputButton)
        }
        return inputButtons
    }

    override fun createOutputButtons(): List<OutputButton> {
        val outputButtons = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val outputButton = BitmapOutputButton(context, null)
            addView(outputButton)
            outputButtons.add(outputButton)
        }
        return outputButtons
    }
}
