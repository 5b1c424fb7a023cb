package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * What every ad object gives its screen: the spot it serves, the listener it reports to, whether
 * the last load has ended, and the load and lifecycle calls the screen forwards.
 */
interface AdSupplier {
    val adSpot: AdSpot
    var adListener: AdListener?
    var adLoadOrErrorEventOccurred: Boolean

    fun load(activity: Activity)

    fun onStart(activity: Activity)

    fun onResume(activity: Activity)

    fun onPause(activity: Activity)

    fun onStop(activity: Activity)

    fun onDestroy(activity: Activity)
}
