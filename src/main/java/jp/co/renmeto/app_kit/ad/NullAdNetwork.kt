/*
 * Acts as an ad network that shows no ads. Each factory returns an object with no ad SDK behind
 * it, built from the spot it is given. Banner requests get an InvalidAdView, native requests an
 * InvalidNativeAdView, interstitial requests a NullAdService, and app-open requests a
 * NullAdAppOpen.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class NullAdNetwork : AdNetwork() {
    /**
     * These lifecycle hooks do nothing, because this network holds no SDK state to start, pause or
     * release.
     */
    override fun activityOnCreate(activity: Activity, adSpot: AdSpot) {}
    override fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {}
    override fun activityOnPause(activity: Activity, adSpot: AdSpot) {}
    override fun activityOnResume(activity: Activity, adSpot: AdSpot) {}

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return NullAdService(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return InvalidAdView(activity, adSpot)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        // Spots made here carry this network, false as their first argument, and empty strings for
        // the two values between adInfo and spotID.
        return AdSpot(false, targetActivityClass, this, adType, adInfo, "", "", spotID)
    }
}
