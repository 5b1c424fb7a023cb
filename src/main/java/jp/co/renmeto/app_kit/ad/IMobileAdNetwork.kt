/*
 * Creates i-mobile ad spots and the objects that show them, and ties the SDK to activity
 * lifecycle. Every ad type is accepted and gets the publisher and media IDs. Every service is an
 * IMobileAdInterstitial, every view an IMobileAdView, and app-open and native ads are disabled.
 * Pausing stops all spots and resuming restarts them. Preloaded banners are registered and started
 * when their activity is created.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.IMobileAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.imobile.sdkads.android.ImobileSdkAd

class IMobileAdNetwork(val publisherID: String, val mediaID: String) : AdNetwork() {
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        enabled = true
        // No adType check, unlike the Five network.
        return AdSpot(targetActivityClass, this, adType, adInfo, publisherID, mediaID, spotID)
    }

    override fun activityOnPause(activity: Activity) {
        // Global stop and start, affecting every registered spot, not just this activity's.
        ImobileSdkAd.stopAll()
    }

    override fun activityOnResume(activity: Activity) {
        ImobileSdkAd.startAll()
    }

    override fun activityOnDestroy(activity: Activity) {
        ImobileSdkAd.activityDestory()
    }

    override fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {
        // Detaches this spot's listener by passing null.
        ImobileSdkAd.setImobileSdkAdListener(adSpot.spotID, null)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // Chosen regardless of adType, so wall spots also get the interstitial service.
        return IMobileAdInterstitial(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return IMobileAdView(activity, adSpot)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createNativeAdView(
        activity: Activity,
        adSpot: AdSpot,
        layoutResId: Int
    ): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun activityOnCreate(activity: Activity, adSpot: AdSpot) {
        // Only banners flagged for preload are started here; other banners wait for their view.
        if (adSpot.adInfo.isPreload && adSpot.adType == AdType.BANNER) {
            ImobileSdkAd.registerSpotInline(
                activity,
                adSpot.publisherID,
                adSpot.mediaID,
                adSpot.environmentalSpotID
            )
            ImobileSdkAd.start(adSpot.environmentalSpotID)
        }
    }
}
