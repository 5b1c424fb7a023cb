/*
 * Base for question panels: subclasses implement drawContent, which serves both on-screen drawing
 * and captureBitmap's off-screen snapshot, told apart by captureMode. Setting a question clears
 * the shown answer, updates the sound button and redraws; showHint and setShowAnswer redraw only
 * on a real change. Subclasses react to answer changes through onShowAnswerChanged and to
 * challenge setup, updates and resets through empty hooks.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

abstract class ChallengeQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var bitmapManager: BitmapManager? = null

    protected var playSoundButton: PlaySoundImageButton? = null
    var hasPlaySoundButton: Boolean = false
    open var question: Question? = null
        set(value) {
            field = value
            // Ensures a new question never starts with the previous answer revealed;
            // onShowAnswerChanged fires only if an answer was showing.
            setShowAnswer(false)
            playSoundButton?.setQuestionForDescription(value)
            invalidate()
        }
    private var showAnswer: Boolean = false
    var showHint: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    open fun captureBitmap(): Bitmap? {
        // Needs a laid-out view, since Bitmap.createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = U.UI.decodeBitmap(this.context, R.drawable.qk_list_background)
        val bgWidth = background.width
        val bgHeight = background.height
        val rect = Rect(0, 0, bgWidth, bgHeight)
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // Stretches the whole background onto the whole snapshot; for example, a 100×50 image
        // fills a 1080×600 view.
        canvas.drawBitmap(background, rect, Rect(0, 0, bitmapWidth, bitmapHeight), null)
        drawContent(canvas, true)
        // The background serves only this snapshot, so it is recycled at once; the returned bitmap
        // is the caller's to manage.
        background.recycle()
        return bitmap
    }
    open fun isShowAnswer(): Boolean {
        return showAnswer
    }
    open fun setTextColor(color: Int) {
    }
    open fun setTextSize(size: Int) {
    }
    open fun setShowAnswer(show: Boolean) {
        if (showAnswer == show) return
        showAnswer = show
        onShowAnswerChanged(show)
        invalidate()
    }
    abstract fun drawContent(canvas: Canvas, captureMode: Boolean)

    protected open fun onShowAnswerChanged(show: Boolean) {
    }
    open fun onChallengeSet(challenge: Challenge) {
    }
    open fun onChallengeUpdated(challenge: Challenge) {
    }
    open fun onReset() {
    }
    open fun hidePlaySoundButton() {
        playSoundButton?.setVisibility(View.INVISIBLE)
    }
}
