/*
 * Interstitial service that is never ready: load only shows a long "NullAdService" toast, and show
 * does nothing.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

class NullAdService(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    override var adLoadOrErrorEventOccurred = false

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdService", Toast.LENGTH_LONG).show()
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun show() {
    }
}
