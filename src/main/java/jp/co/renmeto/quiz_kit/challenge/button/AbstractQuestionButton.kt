/*
 * Base for the quiz answer buttons: a FrameLayout holding a status, a Paint and a Rect of its
 * placed bounds, with clicks sent to the overridable onClicked. Subclasses call spinClockwise or
 * spinCounterClockwise for a one-turn rotation and may override the input and cancel sound IDs.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R

/**
 * 抽象ボタン.
 */
abstract class AbstractQuestionButton @JvmOverloads constructor(context: Context,
                                                                attrs: AttributeSet? = null,
                                                                defStyleAttr: Int = 0,
                                                                defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * このボタンのステータス
     */
    var status = QuestionButtonStatus.UNUSED

    /**
     * ペインタ
     */
    val paint = Paint()

    /**
     * アニメータ
     */
    var animator: ObjectAnimator? = null

    /**
     * ボタンの領域
     */
    val rect = Rect()

    open val inputSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_input

    open val cancelSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_cancel


    init {
        // ViewGroups skip onDraw by default; this lets subclasses draw the button themselves with
        // paint.
        setWillNotDraw(false)
        setOnClickListener { onClicked() }
    }

    /**
     * 回転アニメーションを実行する.
     *
     * @param startDegree 始角度
     * @param endDegree   終了角度
     */
    private fun animateRotation(startDegree: Float, endDegree: Float) {
        // A running spin is cancelled first, so a new spin replaces the previous one rather than
        // overlapping it.
        animator?.also {
            it.cancel()
        }
        animator = null

        animator = ObjectAnimator.ofFloat(this, "rotation", startDegree, endDegree).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            // One repeat plays the turn twice, about 400 ms in total, ending at endDegree; a full
            // ±360° turn leaves the button looking upright.
            repeatCount = 1
            start()
        }
    }

    open fun onClicked() {}

    open fun spinClockwise() {
        animateRotation(0.0f, 360.0f)
    }

    open fun spinCounterClockwise() {
        animateRotation(0.0f, -360.0f)
    }
}
