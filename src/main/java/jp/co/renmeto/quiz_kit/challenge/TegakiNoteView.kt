/*
 * Handwriting note overlay that is detached through WindowManager.removeView, so it must be shown
 * as a window view rather than inside a layout. After inflation it sets the pad's text colour to
 * white and wires two buttons. The clear button plays a sound and clears the drawing. The close
 * button and the Back key both remove the overlay.
 */
package jp.co.renmeto.quiz_kit.challenge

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

class TegakiNoteView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var tegakiView: TegakiView? = null

    private fun removeNoteView() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.removeView(this@TegakiNoteView)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            this.removeNoteView()
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout must contain the pad, clear and close IDs, or setup fails when any of them is
        // missing.
        this.tegakiView = this.findViewById<TegakiView>(R.id.qk_challenge_question_tegaki_note_tegaki).apply {
            setTextColor(Color.WHITE)
        }

        this.findViewById<View>(R.id.qk_challenge_question_tegaki_note_clear_button).setOnClickListener {
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
            tegakiView?.clearDrawing()
        }

        this.findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener {
            removeNoteView()
        }
    }
}
