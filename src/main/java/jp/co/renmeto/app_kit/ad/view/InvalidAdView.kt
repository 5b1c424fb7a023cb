/*
 * Placeholder for a spot that cannot be served: a red TextView filling the view, reading "Invalid
 * " plus the spot's toString. No SDK is involved, so no listener is notified and
 * adLoadOrErrorEventOccurred stays false.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

internal class InvalidAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    init {
        addView(
            TextView(activity).apply {
                text = String.format("Invalid %s", adSpot.toString())
                setBackgroundColor(Color.RED)
            },
            LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
    }
}
