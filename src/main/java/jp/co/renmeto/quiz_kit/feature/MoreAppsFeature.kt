/*
 * Reads two boolean resource flags: whether the more-apps feature is on, and whether it is treated
 * as a subject.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/** その他のアプリ */
object MoreAppsFeature {
    /** その他のアプリが有効か */
    @JvmStatic
    fun isMoreAppsEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_enabled)
    }

    /** その他教科か */
    @JvmStatic
    fun isMoreAppsSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_is_subject)
    }
}
