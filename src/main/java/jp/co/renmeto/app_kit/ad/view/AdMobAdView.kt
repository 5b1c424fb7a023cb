/*
 * Wraps an AdMob banner in the RelativeLayout-based AdView. The constructor reads display metrics,
 * picks a banner size, configures the SDK view and routes its callbacks to the base class's notify
 * methods. Fixed spots take their size from the spot's width and height. Adaptive spots use a
 * portrait anchored adaptive size derived from the screen width in dp. load requests an ad, and
 * onResume and onPause pass through to the SDK view; destroy is not an override, so owners must
 * call it themselves.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot

internal class AdMobAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    private val adView = com.google.android.gms.ads.AdView(activity)

    private val adaptiveBannerSize: AdSize
    override val footerBannerHeightDp: Int

    init {
        // Only density is read from these metrics; the screen width comes from
        // AppUtils.getScreenSize.
        val metrics = DisplayMetrics().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.getRealMetrics(this)
            } else {
                @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(this)
            }
        }
        val density = metrics.density
        // Width in dp is the pixel width divided by density, truncated by toInt; for example, 1080
        // px at density 2.75 gives 392 dp.
        adaptiveBannerSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
            activity, (AppUtils.getScreenSize(activity.windowManager).x / density).toInt()
        )
        // Overrides the base default so an adaptive footer reports the height the SDK chose, not
        // the configured one.
        footerBannerHeightDp =
            if (adSpot.adInfo.isAdaptive) adaptiveBannerSize.height
            else adSpot.adInfo.height

        adView.adUnitId = adSpot.environmentalSpotID
        // For a non-adaptive spot whose dimensions match no supported pair, this throws
        // InvalidAdSpotException, so construction itself fails.
        adView.setAdSize(getAdSizeFromAdSpot(adSpot.adInfo))
        // Only fixed-size banners are centered here; an adaptive banner keeps the layout params
        // addView assigns.
        if (!adSpot.adInfo.isAdaptive) {
            adView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT, TRUE)
            }
        }
        // onAdOpened is ignored, so notifyOnAdOpened is never sent from this view; failure text
        // comes from AdMobAdNetwork.getErrorReason.
        adView.adListener = object : AdListener() {
            override fun onAdClosed() = this@AdMobAdView.notifyOnAdClosed()
            override fun onAdFailedToLoad(errorCode: Int) =
                notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
            override fun onAdLeftApplication() =
                this@AdMobAdView.notifyOnLeftApplication()
            override fun onAdLoaded() = this@AdMobAdView.notifyOnAdLoaded()
            override fun onAdOpened() {}
        }
        addView(adView)
    }

    /**
     * Matches exact width and height pairs only; for example, 320x100 gives LARGE_BANNER, while
     * 320x60 falls through to the exception.
     */
    private fun getAdSizeFromAdSpot(adInfo: AdInfo): AdSize {
        if (adInfo.isAdaptive) return adaptiveBannerSize
        if (adInfo.width == 320 && adInfo.height == 50) return AdSize.BANNER
        if (adInfo.width == 320 && adInfo.height == 100) return AdSize.LARGE_BANNER
        if (adInfo.width == 300 && adInfo.height == 250) return AdSize.MEDIUM_RECTANGLE
        if (adInfo.width == 728 && adInfo.height == 90) return AdSize.LEADERBOARD
        throw AdSpot.InvalidAdSpotException("AdMobAdNetWork You should valid adSize")
    }

    override fun onResume(activity: Activity) = adView.resume()

    override fun onPause(activity: Activity) = adView.pause()

    fun destroy() = adView.destroy()

    override fun load(activity: Activity) {
        adView.loadAd(AdMobAdNetwork.buildRequest())
    }
}
