/*
 * Arranges text answer buttons in two wrapping bands, outputs in the top area and inputs in the
 * bottom, split by a centre strip. onLayout must run before placement, since it sets the areas and
 * buttonSize. setQuestionWithChallenge places the input buttons for each question. onAnswerReset
 * re-sorts and re-places the output buttons; input buttons trigger it through their owner when a
 * pairing changes.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import java.util.Collections
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.util.U

/**
 * 出力ボタンを上、入力ボタンを下に並べ、幅を超えたら折り返して配置するビュー.
 */
class QuestionButtonFlexibleUserIOView(context: Context, attrs: AttributeSet) : AbstractButtonUserIOView(context, attrs) {

    private var buttonSize: Int = 0
    private val maxRow: Int
    private val centerLayoutHeight: Int
    private val padding: Int
    private var inputArea = Rect(0, 0, 0, 0)
    private var outputArea = Rect(0, 0, 0, 0)

    init {
        this.maxRow = context.resources.getInteger(R.integer.qk_challenge_button2_question_max_row)
        this.centerLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        this.padding = context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)

        // 丸はつけない
        isAnswerToMaru = false
    }

    override fun onAnswerReset() {
        // Collections.sort is stable, so buttons the comparator ties (both paired or both
        // unpaired) keep their previous order.
        Collections.sort(outputButtons, inputFirstComparator)

        run {
            var x = outputArea.left + padding
            var y = outputArea.top + padding
            for (outputButton in outputButtons) {
                val size = outputButton.measureSize(0, buttonSize)
                val rect = outputButton.rect
                U.UI.setRect(rect, x, y, size, buttonSize)
                // Both areas span left 0 to the full width, so inputArea's edges also bound the
                // output rows. For example, with width 300 and padding 10, a 120-wide button at x
                // 200 ends at 320, so it restarts at x 10 below its row.
                if (rect.right > inputArea.right) {
                    // 改行が必要
                    x = inputArea.left + padding
                    y = rect.bottom + padding
                    rect.offsetTo(x, y)
                }
                outputButton.setRectAndLayout(rect)
                x += padding + rect.width()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        // The height left after the centre strip is split equally, e.g. 1000 px tall with a 100 px
        // strip gives 450 px per area.
        val height = (b - t - centerLayoutHeight) / 2

        // Fits maxRow rows with padding above, between and below them, e.g. (450 − 10·4) / 3 = 136
        // for padding 10 and 3 rows, then caps that at the standard button size.
        val buttonHeight = (height - padding * (1 + maxRow)) / maxRow
        this.buttonSize = Math.min(buttonHeight, context.resources.getDimensionPixelSize(R.dimen.qk_button_size))
        outputArea = U.UI.rect(0, 0, width, height)
        inputArea = U.UI.rect(0, outputArea.bottom + centerLayoutHeight, width, height)
    }

    override fun createInputButtons(): List<InputButton> {
        val buttons = ArrayList<InputButton>(iNumOfButtons)
        for (i in 0 until iNumOfButtons) {
            val button = TextInputButton(context, null)
            // Setting owner lets each input button report clicks and pairing changes back to this
            // view.
            button.owner = this
            this.addView(button)
            buttons.add(button)
        }
        return buttons
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)

        var x = inputArea.left + padding
        var y = inputArea.top + padding
        for (inputButton in inputButtons) {
            // Buttons without a title are skipped and keep their previous rect.
            if (!AppUtils.isNotEmpty(inputButton.buttonTitle)) {
                continue
            }

            val size = inputButton.measureSize(0, buttonSize)
            val rect = inputButton.rect
            U.UI.setRect(rect, x, y, size, buttonSize)
            if (rect.right > inputArea.right) {
                x = inputArea.left + padding
                y = padding + rect.bottom
                rect.offsetTo(x, y)
            }
            inputButton.setRectAndLayout(rect)
            x += padding + rect.width()
        }
        // Redraws the owner's content view so the new positions show.
        owner?.let { it.contentView?.let { view -> view.invalidate()} }
    }

    override fun createOutputButtons(): ArrayList<OutputButton> {
        val buttons = ArrayList<OutputButton>(oNumOfButtons)
        for (i in 0 until oNumOfButtons) {
            val button = TextOutputButton(context, null)
            // Each output button turns invisible whenever its input button is cleared and visible
            // when one is assigned.
            button.isHiddenUninput = true
            this.addView(button)
            buttons.add(button)
        }
        return buttons
    }

    /**
     * 入力ボタンが割り当てられている出力ボタンを先頭に並べる.
     */
    class InputButtonOrderComparator : Comparator<OutputButton> {

        /**
         * Orders paired output buttons before unpaired ones; any two in the same state compare
         * equal.
         */
        override fun compare(lhs: OutputButton, rhs: OutputButton): Int {
            val input1 = lhs.inputButton;
            val input2 = rhs.inputButton;
            if (input1 != null && input2 == null) {
                return -1;
            } else  if (input2 != null && input1 == null) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    companion object {
        private val inputFirstComparator = InputButtonOrderComparator()
    }


}
