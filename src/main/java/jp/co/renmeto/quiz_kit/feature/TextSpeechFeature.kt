/*
 * Decides whether speech features are available by combining boolean resource flags with the
 * device's microphone feature. The microphone-question check builds on the general check, and the
 * Context extension exposes it as a property.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.pm.PackageManager
import jp.co.renmeto.quiz_kit.R

/** 発音 */
object TextSpeechFeature {
    /** 発音機能が有効か(マイクのある端末のみ) */
    @JvmStatic
    fun isTextSpeechEnabled(context: Context): Boolean {
        // Both the flag and a reported microphone are needed, so a device without a microphone
        // returns false whatever the resource says.
        return context.resources.getBoolean(R.bool.qk_feature_text_speech_enabled) && context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_MICROPHONE
        )
    }

    /** 問題読み上げでマイクによる入力*/
    @JvmStatic
    fun isTextSpeechMicrophoneQuestionEnabled(context: Context): Boolean {
        return isTextSpeechEnabled(context) && context.resources.getBoolean(R.bool.qk_feature_text_speech_question_microphone_enabled)
    }
}

val Context.isTextSpeechMicrophoneQuestionEnabled: Boolean
    get() = TextSpeechFeature.isTextSpeechMicrophoneQuestionEnabled(this)
