package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Read from resources on every call so it follows the current configuration.
 */
object DrillProgressFeature {

    /**
     * Returns true if the drill progress feature is enabled in resources.
     */
    fun isDrillProgressEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_drill_progress_enabled)
    }

}
