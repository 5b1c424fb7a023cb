/*
 * Offers handwriting-recognition wait times from 500 to 3000 ms in 500 ms steps, stored in default
 * shared preferences by constant name under KEY. currentValue parses that name and falls back to
 * the app type's default when the name is missing or unknown. entryStrings and valueStrings list
 * display labels and stored names in the same order, so index i of each refers to the same
 * constant.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit

enum class TegakiRecognitionLatency(latency: Int) {
    Latency500(500),
    Latency1000(1000),
    Latency1500(1500),
    Latency2000(2000),
    Latency2500(2500),
    Latency3000(3000);

    fun getName(context: Context): String {
        // Formats the wait in seconds; for example, 1500 ms becomes 1.5 in the qk_v_seconds text.
        return context.getString(R.string.qk_v_seconds, latency / 1000.0f)
    }

    var latency: Int = 1000
        internal set // 手書き認識の待ち時間 (mSec)

    /**
     * Copies the constructor argument, so the 1000 initializer never survives construction.
     */
    init {
        this.latency = latency
    }

    companion object {

        val KEY: String = TegakiRecognitionLatency::class.java.name ?: "TegakiRecognitionLatency"
        fun currentValue(context: Context): TegakiRecognitionLatency {
            val def = QuizKit.getInstance().applicationInfo.appType.defaultTegakiLatency
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val keyLatencyStr = sp.getString(KEY, def.toString()) ?: return def
            try {
                return valueOf(keyLatencyStr)
            } catch (e: IllegalArgumentException) {
                return def
            }
        }

        fun entryStrings(context: Context): List<String> {
            val strings = ArrayList<String>(values().size)
            for (latency in values()) {
                strings.add(latency.getName(context))
            }
            return strings
        }

        fun valueStrings(): List<String> {
            val values = ArrayList<String>(values().size)
            for (latency in values()) {
                values.add(latency.toString())
            }
            return values
        }
    }
}
