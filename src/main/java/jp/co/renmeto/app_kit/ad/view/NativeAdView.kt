/*
 * Abstract base for native ad views; it adds only the layout resource ID to AdView and restates
 * AdSupplier, which AdView already implements.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

abstract class NativeAdView(
    activity: Activity,
    adSpot: AdSpot,
    val layoutResId: Int
) : AdView(activity, adSpot), AdSupplier
