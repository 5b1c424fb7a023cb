/*
 * Adapts the AppLovin SDK to the AdNetwork contract and serves only interstitials. Banner, native
 * and app-open requests get NullAdView, InvalidNativeAdView and NullAdAppOpen. The SDK is
 * initialized on the first activityOnCreate.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import com.applovin.sdk.AppLovinSdk

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class AppLovinAdNetwork : AdNetwork(){
    private var initialized = false

    override fun activityOnCreate(activity: Activity) {
        // The flag makes later activities skip this step, so SDK initialization runs once per
        // network object.
        if(initialized){
            return
        }
        initialized = true
        AppLovinSdk.initializeSdk(activity)
    }
    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String) : AdSpot {
        // Creating any spot marks the network as enabled. The spot it returns gets empty
        // publisher, media and spot IDs instead of the given spotID.
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", "")
    }
    override fun createAdService(activity:Activity, adSpot : AdSpot): AdService {
        return AppLovinAdInterstitial(activity, adSpot)
    }
    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return NullAdView(activity, adSpot)
    }
    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createAppOpenAd(application : Application, adSpot: AdSpot) : AdSupplier{
        return NullAdAppOpen(adSpot)
    }

    companion object{
        /**
         * Maps an AppLovin error code to a label. For example, 204 gives the NO_FILL label, and an
         * unlisted code such as 500 falls through to the default label.
         */
        fun getErrorReason(code: Int):String {
            return when (code) {
                -1 -> "AppLovinErrorCodes.UNSPECIFIED_ERROR"
                204 -> "AppLovinErrorCodes.NO_FILL"
                -102 -> "AppLovinErrorCodes.FETCH_AD_TIMEOUT"
                -103 -> " AppLovinErrorCodes.NO_NETWORK"
                else -> " AppLovinErrorCodes.DEFAULT:"
            }
        }
    }
}
