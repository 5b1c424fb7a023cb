/*
 * Bridges AdMob custom-event interstitial mediation to the AppLovin SDK. requestInterstitialAd
 * initializes AppLovin, keeps the activity and the AdMob listener, and asks AppLovin for the next
 * interstitial. The load callbacks store the ad and report success or failure back to AdMob.
 * showInterstitial then shows the stored ad in an AppLovin dialog and forwards its open and close
 * events. onDestroy clears all three fields, and after that showInterstitial does nothing.
 */
package jp.co.renmeto.app_kit.ad.applovin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener

class AdMobMediationInterEvent : CustomEventInterstitial {
    private var listener: CustomEventInterstitialListener? = null
    private var activity: Activity? = null
    private var lastAd: AppLovinAd? = null

    override fun onDestroy() {
        lastAd = null
        activity = null
        listener = null
    }

    override fun onPause() {}
    override fun onResume() {}

    override fun requestInterstitialAd(
        context: Context,
        customEventInterstitialListener: CustomEventInterstitialListener,
        serverParameter: String,
        mediationAdRequest: MediationAdRequest,
        bundle: Bundle
    ) {
        AppLovinSdk.initializeSdk(context)
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = context as Activity
        listener = customEventInterstitialListener
        AppLovinSdk.getInstance(context).adService.loadNextAd(
            AppLovinAdSize.INTERSTITIAL,
            object : AppLovinAdLoadListener {
                // 広告リクエスト成功
                override fun adReceived(ad: AppLovinAd) {
                    lastAd = ad
                    listener?.onAdLoaded()
                }

                // 広告リクエスト失敗
                override fun failedToReceiveAd(errorCode: Int) {
                    // AppLovin's numeric error code goes to AdMob unchanged, with
                    // AppLovinCustomEvent as the error domain and an empty message.
                    listener?.onAdFailedToLoad(AdError(errorCode, "AppLovinCustomEvent", ""))
                }
            })
    }

    override fun showInterstitial() {
        // This returns without calling the listener when no ad has loaded yet or onDestroy has
        // already run, so AdMob gets no event for that show.
        if (lastAd == null) {
            return
        }
        if (activity == null) {
            return
        }
        if (listener == null) {
            return
        }
        val adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity)
        adDialog.setAdDisplayListener(object : AppLovinAdDisplayListener {
            // 広告表示
            override fun adDisplayed(ad: AppLovinAd) {listener?.onAdOpened()}

            // 広告閉じる
            override fun adHidden(ad: AppLovinAd) {listener?.onAdClosed()}
        })
        adDialog.showAndRender(lastAd)
    }
}
