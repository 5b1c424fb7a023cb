/*
 * App-open supplier that never loads an ad; load just shows a long toast, and every lifecycle
 * callback does nothing.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

class NullAdAppOpen(override val adSpot: AdSpot) : AdSupplier {
    override var adListener: AdListener? = null
    /**
     * Never changed here, so it stays false unless set from outside.
     */
    override var adLoadOrErrorEventOccurred: Boolean = false

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdAppOpen", Toast.LENGTH_LONG).show()
    }

    override fun onResume(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onStart(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }
}
