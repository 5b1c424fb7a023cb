/*
 * Shows an overlay with a drawing pad, clear and close buttons, and up to four choice buttons. It
 * is removed through the WindowManager, so it must be added as a window view. onFinishInflate
 * wires the drawing pad and the clear and close buttons. setMaxChoiceNum has to be called after
 * inflation to wire the choice buttons. Choosing one closes the overlay and then reports the
 * zero-based index.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.view.TegakiView
import kotlin.math.max
import kotlin.math.min

class MCQuestionTegakiNoteView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    interface OnChoiceSelectedListener {
        fun onChoiceSelected(index: Int)
    }

    var mOnChoiceSelectedListener: OnChoiceSelectedListener? = null
    var mTegakiView: TegakiView? = null
    /**
     * Button ids in choice order; the index in this array is the value passed to onChoiceSelected.
     */
    var mChoiceViewButtonIDs = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0_button,
        R.id.qk_challenge_mc_question_user_input_choice1_button,
        R.id.qk_challenge_mc_question_user_input_choice2_button,
        R.id.qk_challenge_mc_question_user_input_choice3_button
    )
    var mMaxChoiceNum = 4


    init {
        this.initialize(context)
    }

    private fun initialize(c: Context) {
    }

    private fun dismiss() {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A back key removes the overlay, but the event is still handed to the superclass.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.mTegakiView =
            findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView
        // Drawing strokes are set to white.
        this.mTegakiView?.setTextColor(Color.WHITE)
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_clear_button).setOnClickListener(
            View.OnClickListener { v: View? ->
                GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
                mTegakiView?.clearDrawing()
            })
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener(
            View.OnClickListener { v: View? ->
                dismiss()
            })
    }

    fun setMaxChoiceNum(num: Int) {
        // Clamps the count to the range 2 to 4; for example, 6 becomes 4 and 1 becomes 2.
        this.mMaxChoiceNum = max(2.0, min(4.0, num.toDouble())).toInt()

        for (i in 0..<4) {
            if (i < this.mMaxChoiceNum) {
                // A visible button closes the overlay before notifying, so the listener runs after
                // the view is removed.
                findViewById<View>(mChoiceViewButtonIDs[i]).setOnClickListener(
                    View.OnClickListener { v: View? ->
                        dismiss()
                        if (this.mOnChoiceSelectedListener == null) {
                            return@OnClickListener
                        }

                        this.mOnChoiceSelectedListener?.onChoiceSelected(i)
                    })
            } else {
                // Buttons past the limit are hidden but keep their layout space.
                findViewById<View>(mChoiceViewButtonIDs[i]).setVisibility(INVISIBLE)
            }
        }
    }

    fun setOnChoiceSelectedListener(listener: OnChoiceSelectedListener?) {
        this.mOnChoiceSelectedListener = listener
    }
}
