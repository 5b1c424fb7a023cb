package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Read from resources on each call; nothing is cached or stored.
 */
object KidsModeFeature {

    /**
     * Returns true if the kids mode feature is enabled in resources.
     */
    @JvmStatic
    fun isKidsModeEnabled(context: Context): Boolean {
        return context.getResources().getBoolean(R.bool.qk_feature_google_play_policy_kids_mode_enabled)
    }

}
