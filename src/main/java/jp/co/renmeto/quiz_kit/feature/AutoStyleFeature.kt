package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Flags are read from resources on every call, so nothing is cached.
 */
object AutoStyleFeature {

    /**
     * Returns true if the auto-style feature is enabled in resources.
     */
    @JvmStatic
    fun isAutoStyleEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_auto_style_enabled)
    }

    /**
     * Returns the auto-style "is subject" flag from resources.
     */
    @JvmStatic
    fun isAutoStyleSubject(context: Context): Boolean {
        // Separate from the enabled flag; callers check both.
        return context.resources.getBoolean(R.bool.qk_feature_auto_style_is_subject)
    }
}
