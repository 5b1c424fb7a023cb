package jp.co.renmeto.quiz_kit.challenge.microphone

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Button that opens the spoken-answer (microphone) screen for the current question.
 */
class MicrophoneButton(context: Context) : AppCompatImageButton(context) {
    /**
     * There is only a Context constructor, so this button cannot be inflated from XML, and its
     * icon is set here.
     */
    init {
        setImageResource(android.R.drawable.ic_btn_speak_now)
    }
}
