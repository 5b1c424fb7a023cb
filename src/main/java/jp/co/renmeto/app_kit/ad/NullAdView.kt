/*
 * Ad view subclass that overrides only the load-or-error flag, which starts as false.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView

class NullAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    override var adLoadOrErrorEventOccurred = false
}
