package jp.co.renmeto.quiz_kit.util

import android.graphics.Paint
import jp.co.renmeto.app_kit.AppUtils

/**
 * Measured width, baseline offset and line height of a text drawn with a paint.
 */
class TextSize(paint: Paint?, text: String) {
    @kotlin.jvm.JvmField
var width: Int = 0
    @kotlin.jvm.JvmField
var baseline: Int = 0
    @kotlin.jvm.JvmField
var height: Int = 0

    init {
        if (paint != null && AppUtils.isNotEmpty(text)) {
            val fm = paint.fontMetrics
            width = paint.measureText(text).toInt()
            // Ascent is negative, so negating it gives the distance from the top of the text box
            // down to the baseline.
            baseline = (fm.ascent * -1).toInt()
            height = (-fm.ascent + fm.descent).toInt()
        } else {
            // Null paint or empty text leaves every measure at zero.
            width = 0
            baseline = 0
            height = 0
        }
    }

}
