/*
 * Red placeholder for a native spot that cannot be served, reading "Invalid NativeAd " plus the
 * spot's toString and filling the view. It extends NativeAdView, so it carries the given
 * layoutResId, although this class never inflates it.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

internal class InvalidNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int)
    : NativeAdView(activity, adSpot, layoutResId) {

    init {
        addView(
            TextView(activity).apply {
                text = String.format("Invalid NativeAd %s", adSpot.toString())
                setBackgroundColor(Color.RED)
            },
            LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
    }
}
