/*
 * Native ad view subclass that adds nothing to NativeAdView and passes the activity, spot and
 * layout through unchanged.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import androidx.annotation.LayoutRes
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class NullNativeAdView(activity: Activity, adSpot: AdSpot, @LayoutRes layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {}
