/*
 * Lays out the shooter challenge's answer buttons by hand inside two areas computed from the view
 * size. onLayout only sets inputArea and outputArea. setQuestionWithChallenge then spreads the
 * input buttons into evenly spaced rows with random offsets, and onAnswerReset flows the output
 * buttons into wrapping rows, filled ones first. Both read the areas, which stay zero-sized until
 * the first layout pass, so positions follow the size at the last layout.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import java.util.Collections
import java.util.Comparator

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.button.InputButton
import jp.co.renmeto.quiz_kit.challenge.button.OutputButton
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.style.shooter.R
import jp.co.renmeto.quiz_kit.util.U

import kotlin.math.max
import kotlin.math.min

class ShooterButtonUserIOView(context: Context, attrs: AttributeSet) :
    AbstractButtonUserIOView(context, attrs),
    ShooterUserIOView {
    private val buttonHeight: Int = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)
    private val inputArea = Rect(0, 0, 0, 0)
    private val outputArea = Rect(0, 0, 0, 0)
    private var minButtonWidth = 0
    override fun setChallenge(challenge: Challenge) {
        super<AbstractButtonUserIOView>.setChallenge(challenge)
        // Word questions allow narrower output buttons, with the minimum built from 25 instead of
        // 50.
        minButtonWidth = U.UI.scaleDp(if (challenge.quizCategory.questionType == QuestionType.WORD) 25 else 50)
    }

    override fun onAnswerReset() {
        // Collections.sort is stable, so filled buttons move ahead while each group keeps its
        // previous order.
        Collections.sort(outputButtons, inputFirstOrder)
        var x = outputArea.left
        var y = outputArea.top
        val gap = U.UI.scaleDp(2)
        // Lay the output buttons out left to right, wrapping to a new row when the area is full
        for (outputButton in outputButtons) {
            val rect = outputButton.rect
            rect.offsetTo(x, y)
            // The width is the measured width for buttonHeight, but never below minButtonWidth.
            // Example: a 50-wide button placed at x=280, in an area ending at 300, has its right
            // edge at 330. It overflows, so it moves to the area's left edge on a new row below
            // it.
            U.UI.setRect(rect, x, y, max(minButtonWidth, outputButton.measureSize(0, buttonHeight)), buttonHeight)
            if (rect.right > outputArea.right) {
                x = outputArea.left
                y = rect.bottom + gap
                rect.offsetTo(x, y)
            }
            outputButton.setRectAndLayout(rect)
            x += rect.width() + gap
        }
    }

    /**
     * Children are not laid out here; each button receives its rect through setRectAndLayout in
     * the methods below.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        val margin = U.UI.scaleDp(5)
        val rowWidth = width - U.UI.scaleDp(10)
        setRectAreas(width, height, margin, rowWidth)
    }

    private fun setRectAreas(width: Int, height: Int, margin: Int, rowWidth: Int) {
        U.UI.setRect(outputArea, margin, margin, rowWidth, (height * 0.3).toInt())
        U.UI.setRect(inputArea, 0, (height * 0.2).toInt(), width, (height * 0.8).toInt())
    }

    override fun createInputButtons(): List<InputButton> {
        val numButtons = iNumOfButtons
        val buttons = ArrayList<InputButton>(numButtons)
        for (i in 0 until numButtons) {
            val inputButton = UserInputButton(context, null)
            inputButton.owner = this
            buttons.add(inputButton)
        }
        // Buttons are added last to first, so the first-created button is the last child and is
        // drawn on top.
        for (i in buttons.indices.reversed()) {
            addView(buttons[i] as UserInputButton)
        }
        return buttons
    }

    override fun createOutputButtons(): List<OutputButton> {
        val numButtons = oNumOfButtons
        val buttons = ArrayList<OutputButton>(numButtons)
        for (i in 0 until numButtons) {
            val button = ShooterOutputButtonView(context, null)
            buttons.add(button)
            addView(button)
        }
        return buttons
    }

    // Output buttons that hold an input button sort before empty ones
    class InputFirstComparator : Comparator<OutputButton> {
        override fun compare(lhs: OutputButton, rhs: OutputButton): Int {
            return if (lhs.inputButton != null && rhs.inputButton == null) {
                -1
            } else if (rhs.inputButton != null && lhs.inputButton == null) {
                1
            } else {
                0
            }
        }
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super<AbstractButtonUserIOView>.setQuestionWithChallenge(challenge)
        val choices = question?.candidateStrings ?: emptyArray()
        // Buttons per row: one to three choices share a single row, four split 2+2, five split
        // 3+2, and six or more take four per row.
        var rowMax = min(choices.size, 4)
        if (choices.size == 4) {
            rowMax = 2
        }
        if (choices.size == 5) {
            rowMax = 3
        }
        var x = 0
        var y = 0
        var rows = 0
        val layouts = ArrayList<ButtonLayout>(choices.size)
        val margins = ArrayList<Int>(rowMax)

        val area = inputArea
        val defaultButtonWidth = U.UI.scaleCeil(60)
        for (button in inputButtons) {
            if (AppUtils.isNotEmpty(button.buttonTitle)) {
                layouts.add(ButtonLayout(button, defaultButtonWidth))
            }
        }

        // Split the buttons into rows, remembering the spare horizontal space of each row
        for (layout in layouts) {
            // A new row starts when the current one holds rowMax buttons, or when the next button
            // would pass the area width by more than 10.
            if (y == rowMax || x + layout.width > 10 + area.width()) {
                rows++
                margins.add((inputArea.width() - x) / (y + 1))
                x = 0
                y = 0
            }

            // rowIndex stores the row index and indexInRow the position within the row; the placement
            // loop below reads them that way.
            layout.rowIndex = rows
            layout.indexInRow = y
            layout.bounds = U.UI.rect(area.left + x, area.top, layout.width, rows)

            x += layout.width
            y++
        }

        // Each row's spare width is shared between y+1 gaps. Example: two 60-wide buttons in a
        // 300-wide area leave 180, a margin of 60, so after the offsets below they span 60 to 120
        // and 180 to 240.
        margins.add((inputArea.width() - x) / (y + 1))
        // rows counts finished rows, so rows+1 rows share the height; with three rows each
        // vertical step is trimmed by scaleDp(5).
        val rowHeight = inputArea.height() / (rows + 1)
        y = rowHeight - if (rows == 2) U.UI.scaleDp(5) else 0
        val firstRowLiftMax = U.UI.scaleDp(10)
        val laterRowLiftMax = U.UI.scaleDp(20)

        for (layout in layouts) {
            val bounds = layout.bounds
            x = margins[layout.rowIndex]
            // The horizontal offset is margin times (position+1), with half the margin as the
            // jitter argument. The vertical offset is one step per row index, minus a random lift
            // below firstRowLiftMax on row 0 and below laterRowLiftMax on other rows.
            bounds.offset(
                AppUtils.jitter(x * (1 + layout.indexInRow), x / 2),
                y * layout.rowIndex - AppUtils.randomBelow(if (layout.rowIndex == 0) firstRowLiftMax else laterRowLiftMax)
            )
            bounds.bottom = bounds.top + rowHeight
            layout.button.setRectAndLayout(bounds)
        }
    }

    companion object {
        private val inputFirstOrder: Comparator<OutputButton> = InputFirstComparator()
    }

    init {
        isAnswerToMaru = false
    }
}
