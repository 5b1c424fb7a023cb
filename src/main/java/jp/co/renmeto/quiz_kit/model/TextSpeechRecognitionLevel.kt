/*
 * Defines three recognition levels, each with two rate thresholds and a label string resource, and
 * keeps the chosen level in the default shared preferences under the enum's qualified class name.
 * currentValue reads the stored constant name back and falls back to MIDDLE when nothing is stored
 * or the name matches no constant. setCurretValue writes the name. valueStrings and entryStrings
 * return parallel arrays in declaration order, one of constant names and one of localized labels.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import androidx.annotation.StringRes
import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R

/**
 * In every constant excellentRate is above goodRate; for example, LOW uses 0.6 and 0.3.
 */
enum class TextSpeechRecognitionLevel(val excellentRate: Float,
                                      val goodRate: Float,
                                      @param:StringRes val resID: Int) {
    LOW(0.6f, 0.3f, R.string.qk_settings_tegaki_recognition_level_low),
    MIDDLE(0.8f, 0.5f, R.string.qk_settings_tegaki_recognition_level_middle),
    HIGH(1.0f, 0.7f, R.string.qk_settings_tegaki_recognition_level_high);

    /**
     * Gives 0, 1 and 2 in declaration order; LOW is handled by the else branch.
     */
    val intValue: Int
        get() = when (this) {
            MIDDLE -> 1
            HIGH -> 2
            else -> 0
        }

    companion object {
        @JvmStatic
        val KEY: String = TextSpeechRecognitionLevel::class.java.name

        @JvmStatic
        fun currentValue(context: Context): TextSpeechRecognitionLevel {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            var ret = MIDDLE
            try {
                // valueOf throws IllegalArgumentException for an unknown stored name, and the
                // empty catch then leaves ret at MIDDLE.
                ret = TextSpeechRecognitionLevel.valueOf(pref.getString(KEY, ret.toString()) ?: ret.toString())
            } catch (e: IllegalArgumentException) {
            }
            return ret
        }

        @JvmStatic
        fun setCurretValue(context: Context, level: TextSpeechRecognitionLevel) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putString(KEY, level.toString())
            // commit writes synchronously before returning.
            editor.commit()
        }

        @JvmStatic
        fun valueStrings(): Array<String> {
            return TextSpeechRecognitionLevel.values().map(Any::toString).toTypedArray()
        }

        @JvmStatic
        fun entryStrings(context: Context): Array<String> {
            return TextSpeechRecognitionLevel.values().map{ context.getString(it.resID) }.toTypedArray()
        }
    }
}
