/*
 * An output slot that shows the title of whichever input button is assigned to it. Assigning
 * inputButton copies or clears that title, spins the button and sets status; with isHiddenUninput
 * the slot is visible only while assigned. Setting isAnswered to true starts a rotation shake held
 * in animatorSet until stopAnimation or reset ends it. Clicking an assigned slot reports its input
 * to the owner.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.model.GR

/**
 * 出力選択ボタン.
 */
open class QuestionOutputButton(context: Context, attrs: AttributeSet?)
    : AbstractQuestionButton(context,  attrs, 0, 0), OutputButton {

    init {
        instanceCount++
    }

    override var buttonTitle: String = ""

    override var inputButton: InputButton? = null
        set(inputButton) {
            if (isHiddenUninput) {
                visibility = if (inputButton == null) View.INVISIBLE else View.VISIBLE
            }
            // Any shake is stopped before each assignment, so the spin starts from rotation 0.
            stopAnimation()

            if (inputButton == null) {
                status = if (isInputEnabled) QuestionButtonStatus.SELECTED else QuestionButtonStatus.UNUSED
                // Clearing an already empty slot only updates status and redraws, with no spin.
                if (this.inputButton == null) {
                    invalidate()
                    return
                }
            }
            field = inputButton;
            if (this.inputButton != null) {
                // The input's title is copied, so measureSize and drawing read this button's own
                // buttonTitle.
                this.buttonTitle = inputButton!!.buttonTitle
                spinCounterClockwise()
                status = QuestionButtonStatus.USED
            } else {
                this.buttonTitle = ""
                spinClockwise()
            }
            invalidate()
        }


    /**
     * アニメーション用セット
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * 入力ボタンが無い場合にこのボタンを非表示にするか？
     */
    var isHiddenUninput = false

    /**
     * 取得: 入力可能で、まだ入力ボタンが割り当てられていないか？
     * 設定: true の場合は揺れるアニメーションを開始する
     */
    override var isAnswered: Boolean
        get() = isInputEnabled && null == this.inputButton
        set(animated) {
            // Setting false does nothing, so a shake that is already running keeps going.
            if (animated) startAnimation()
        }

    /**
     * Starts the shake.
     */
    open fun startAnimation() {
        // Rotation swings 0 → 15° → 0 → −15° → 0 within each 500 ms cycle; both ends are 0, so
        // ending the animation leaves the slot upright.
        val keyframe0 = Keyframe.ofFloat(0.0f, 0.0f)
        val keyframe1 = Keyframe.ofFloat(0.25f, 15.0f)
        val keyframe2 = Keyframe.ofFloat(0.5f, 0.0f)
        val keyframe3 = Keyframe.ofFloat(0.75f, -15.0f)
        val keyframe4 = Keyframe.ofFloat(1.0f, 0.0f)

        val anim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofKeyframe("rotation", keyframe0, keyframe1, keyframe2, keyframe3, keyframe4))
        anim.repeatMode = ObjectAnimator.REVERSE
        // With 150 repeats the shake runs for about 75s unless stopAnimation stops it
        // first.
        anim.repeatCount = 150
        anim.duration = 500
        animatorSet = AnimatorSet()
        animatorSet!!.playTogether(anim)
        animatorSet!!.start()
    }

    /**
     * 入力選択可能か？
     */
    override var isInputEnabled = true
        set(inputEnabled) {
            if (field != inputEnabled) {
                field = inputEnabled
            }
            // Status is recomputed on every assignment, even when the value is unchanged.
            status = if (field) QuestionButtonStatus.SELECTED else QuestionButtonStatus.UNUSED
        }

    open fun stopAnimation() {
        if (animatorSet != null) {
            // end() jumps to the final keyframe, rotation 0, rather than freezing mid-swing.
            animatorSet!!.end()
            invalidate()
        }
        animatorSet = null
    }

    override fun measureSize(widthSpec: Int, heightSpec: Int): Int {
        return Math.ceil(paint.measureText(buttonTitle).toDouble()).toInt()
    }

    override fun reset() {
        stopAnimation()
    }

    override fun onClicked() {
        this.inputButton?.let {
            GR.i().oggSoundPlayer.play(
                    cancelSoundResourceID)

            // The release goes through the input button's owner; this slot does not clear
            // inputButton itself.
            it.owner?.onInputButtonReleased(it)
        }
    }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }


    companion object {

        /**
         * インスタンス数
         */
        private var instanceCount = 0

    }
}
