/*
 * Supplies AppKit ads: spots are AppKitAdSpot with empty publisher and media IDs, services are
 * AppKitAdInterstitial, banner and native requests get Invalid views, and app-open requests get a
 * NullAdAppOpen.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * AppKit の広告を定義するクラス。
 */
class AppKitAdNetwork : AdNetwork() {

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType, adInfo: AdInfo, spotID: String
    ): AdSpot {
        // Sets the inherited enabled flag to true whenever a spot is created for this network.
        enabled = true
        return AppKitAdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return InvalidAdView(activity, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        return AppKitAdInterstitial(activity, adSpot)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }
}
