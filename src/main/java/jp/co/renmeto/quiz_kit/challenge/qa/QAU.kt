/*
 * Holds shared styling for the question-answer buttons and an enum of button background kinds.
 */
package jp.co.renmeto.quiz_kit.challenge.qa

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button

import jp.co.renmeto.quiz_kit.R

object QAU{
    /**
     * textSizeToken is a dimen resource id; its pixel size is applied with COMPLEX_UNIT_PX so the
     * value is not scaled again. Only top padding is set.
     */
    fun applyButtonStyle(button: Button, textSizeToken: Int) {
        button.setTextColor(Color.WHITE)
        val context = button.context

        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(textSizeToken).toFloat()
        )
        button.setLines(1)
        button.setPadding(
            0,
            button.context.resources.getDimensionPixelOffset(R.dimen.qk_qa_icon_paddingTop),
            0,
            0
        )
        button.setGravity(Gravity.CENTER)
    }

    enum class ButtonBackgroundType {
        Normal,
        Lock,
        Hatena
    }

}
