/*
 * Lays out ten styled buttons in a fixed grid of five columns by two rows, spacing them with equal
 * gaps computed from the view's size and the icon dimension resources.
 */
package jp.co.renmeto.quiz_kit.challenge.qa

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

open class QAButtonInputView(context:Context, attrs:AttributeSet): ViewGroup(context, attrs) {

    /**
     * columns and rows are declared above buttonViews so they are already set when createButtons
     * runs during construction. Moved below it, they would still be zero and no buttons would be
     * created.
     */
    private val columns = 5
    private val rows =  2

    val buttonViews: List<Button> =  createButtons()


    private fun createButtons(): List<Button> {
        val ret = ArrayList<Button>()
        val buttonCount = columns * rows
        for (i in 0 until buttonCount) {
            val button = Button(context)
            QAU.applyButtonStyle(button, R.dimen.qk_qa_icon_textSize)
            addView(button)
            ret.add(button)
        }
        return ret
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!changed)
            return

        val bw = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_width)
        val bh = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_height)

        // Each gap is the space left over after the buttons, shared among columns + 1 slots with
        // integer division. Width 600 and bw 100 give gw = 16, so column 2 starts at 200 + 48 =
        // 248.
        val gw = (r - l - columns * bw) / (columns + 1)
        val gh = (b - t - rows * bh) / (rows + 1)

        for (y in 0 until rows) {
            for (x in 0 until columns) {
                val index = y * columns + x
                val button = buttonViews[index]
                val ox = x * bw + gw * (1 + x)
                val oy = y * bh + gh * (1 + y)
                U.UI.layoutView(
                    button,
                    ox,
                    oy,
                    bw,
                    bh
                )
            }
        }
    }
}
