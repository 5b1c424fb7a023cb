/*
 * Wraps one AppLovin interstitial for the splash interstitial base class. Loading starts as soon
 * as the object is constructed, and the received ad is held until it is shown. Each outcome is
 * reported through the base class notify methods. isReady is true only while an ad is held.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

class AppLovinAdInterstitial(activity : Activity, adSpot : AdSpot) : AdSplashInterstitial(activity, adSpot){
    private var ad: AppLovinAd? = null

    override fun isReady():Boolean {
        return null != ad
    }

    /**
     * A timeout discards any held ad, so isReady becomes false.
     */
    override fun onAdRequestTimeout() {
        destroy()
    }

    private fun destroy() {
        ad = null
    }

    override fun show() {
        val dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity)
        dialog.setAdDisplayListener(object: AppLovinAdDisplayListener {
            override fun adDisplayed(appLovinAd: AppLovinAd) {
            }
            override fun adHidden(appLovinAd: AppLovinAd) {
                notifyOnAdClosed()
            }
        })
        // The held ad is dropped right after showing, so isReady turns false. This instance never
        // loads again, so another ad needs a new instance.
        dialog.showAndRender(ad)
        destroy()
    }

    init{
        val sdk = AppLovinSdk.getInstance(activity)
        sdk.adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, object: AppLovinAdLoadListener {
            override fun adReceived(appLovinAd: AppLovinAd) {
                ad = appLovinAd
                notifyOnAdLoaded()
            }

            override fun failedToReceiveAd(errorCode: Int) {
                notifyOnAdFailedToLoad(errorCode, AppLovinAdNetwork.getErrorReason(errorCode))
            }
        })
    }
}
