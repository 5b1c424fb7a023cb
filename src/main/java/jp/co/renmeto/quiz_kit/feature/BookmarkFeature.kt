package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Both flags come from boolean resources on each call.
 */
object BookmarkFeature {

    /**
     * Returns true if the bookmarks feature is enabled in resources.
     */
    fun isBookmarksEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)
    }

    /**
     * Returns the bookmarks "is subject" flag from resources.
     */
    fun isBookmarksSubject(context: Context): Boolean {
        // Independent of whether bookmarks are enabled.
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_is_subject)
    }
}
