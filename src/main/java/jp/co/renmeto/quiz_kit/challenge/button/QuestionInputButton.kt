/*
 * An input button whose title can be paired with one output button. Setting outputButton links
 * both sides, spins, plays a sound and asks the owner to re-arrange. A click either unpairs the
 * button or hands it to the owner. Status is UNUSED for an empty title, USED when titled and
 * unpaired, and SELECTED when paired.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util.U

/**
 * 入力選択しているボタン.
 */
open class QuestionInputButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : AbstractQuestionButton(context, attrs, defStyleAttr, defStyleRes), InputButton {

    override var buttonTitle: String = ""
        set(value) {
            status = if (value.isEmpty()) QuestionButtonStatus.UNUSED else QuestionButtonStatus.USED
            // The title is stored before outputButton is cleared, and the outputButton setter
            // skips that clearing whenever the title is empty.
            field = value
            outputButton = null
            invalidate()
        }

    override var owner: AbstractButtonUserIOView? = null

    override var dataSoundPath: String = ""

    override var outputButton: OutputButton? = null
        set(outputButton) {
            if (!AppUtils.isNotEmpty(buttonTitle)) {
                // タイトルがない場合は属性値として使用不可能です
                return
            }
            // Clearing the partner's inputButton makes it drop its copied title and spin back.
            if (outputButton == null) {
                // 選択している場合は出力選択をからdeselectします
                this.outputButton?.inputButton = null
                status = QuestionButtonStatus.USED
            }

            if (this@QuestionInputButton.outputButton == outputButton) {
                // 同じものを選択している
                return
            }

            field = outputButton

            if (this@QuestionInputButton.outputButton != null) {
                // 選択されたのでアニメーションを行う
                spinCounterClockwise()
                if (AppUtils.isNotEmpty(dataSoundPath)) {
                    GR.i().play(
                            context,
                            U.UI.rawId(context, dataSoundPath))
                } else {
                    GR.i().oggSoundPlayer.play(inputSoundResourceID)
                }
                status = QuestionButtonStatus.SELECTED
                // The back link goes through the output button's setter, which copies this title
                // but never touches outputButton, so the two setters do not recurse.
                this@QuestionInputButton.outputButton?.inputButton = this@QuestionInputButton
            } else {
                // 選択が解除されたのでアニメーションを行う
                spinClockwise()
            }
            // In the flexible view this re-sorts and re-places the output buttons.
            owner?.onAnswerReset()
            invalidate()
        }

    override fun measureSize(widthSpec: Int, heightSpec: Int): Int {
        // Both specs are ignored; the width is the title's text width in pixels, rounded up, and 0
        // for an empty title.
        return Math.ceil(paint.measureText(buttonTitle).toDouble()).toInt()
    }

    override fun onClicked() {

        if (outputButton != null) {
            spinClockwise()
            GR.i().oggSoundPlayer.play(
                    cancelSoundResourceID)
            outputButton = null
        } else {
            owner?.onInputButtonClicked(this)
        }
    }

    /**
     * ボタンの配置をアニメーション無しに設定します.
     *
     * @param rect 領域
     */
    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        this.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}
