/*
 * Bridges a Five interstitial into the Google Mobile Ads custom-event interstitial interface.
 * requestInterstitialAd prepares the registered Five network, requires an Activity, resets the
 * retry counter and calls load. Each load builds a fresh FiveAdInterstitial with a LoadListener
 * that relays Five callbacks to the mediation listener. On an error, the listener retries through
 * the outer noCacheReloaded counter before reporting failure.
 */
package jp.co.valmera.appkit.ad.five

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.elvovia.ad.FiveAdFormat
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdInterstitial
import com.elvovia.ad.FiveAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.FiveAdNetwork
import jp.co.renmeto.quiz_kit.util.Logger

class FiveCustomEventIntestitial : CustomEventInterstitial {

    private var interstitial: FiveAdInterstitial? = null

    override fun onDestroy() {}
    override fun onPause() {}
    override fun onResume() {}

    /**
     * Shared by every LoadListener created for one request, since each retry builds a new listener
     * but counts here.
     */
    internal var noCacheReloaded = 0

    override fun requestInterstitialAd(
        context: Context,
        listener: CustomEventInterstitialListener,
        serverParameter: String,
        mediationAdRequest: MediationAdRequest,
        customEventExtras: Bundle?,
    ) {
        // Fails at once unless the network registered as "Five" is a FiveAdNetwork.
        val adNetwork = Ad.getAdNetwork("Five")
        if (adNetwork !is FiveAdNetwork) {
            listener.onAdFailedToLoad(AdError(1, "five", "FiveAdNetwordk is not created"))
            return
        }
        Logger.logWithContext(context,"FiveCustomEventLoad %s", serverParameter)
        // The network is enabled and loadFive is called before the Activity check, so this setup
        // happens even when the request then fails.
        adNetwork.enabled = true
        adNetwork.validAdTypes.add(FiveAdFormat.VIDEO_REWARD)
        adNetwork.loadFive(context)
        if (context !is Activity) {
            listener.onAdFailedToLoad(AdError(1, "five", "context is not activity"))
            return
        }
        // Resetting here gives each new request its own retry budget.
        noCacheReloaded = 0
        load(context, serverParameter, listener)
    }

    override fun showInterstitial() {
        // Does nothing when no load has run yet.
        val interstitial = this.interstitial
        if (interstitial != null) {
            interstitial.d()
        }
    }

    fun load(
        activity: Activity,
        spotID: String,
        listener: CustomEventInterstitialListener,
    ) {
        // Replaces any earlier interstitial; the listener keeps activity and spotID so that a
        // retry can repeat the same call.
        interstitial = FiveAdInterstitial(activity, spotID).apply {
            setListener(LoadListener(listener, activity, spotID))
        }
        interstitial?.c()
    }

    /**
     * Maps onFiveAdLoad, onFiveAdClick, onFiveAdClose and onFiveAdStart to loaded, clicked, closed
     * and opened; all other Five events are ignored.
     */
    inner class LoadListener(
        private val listener: CustomEventInterstitialListener,
        private val activity: Activity,
        private val spotID: String,
    ) : FiveAdListener {

        override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
            listener.onAdLoaded()
        }

        override fun onFiveAdError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
            // Retry the load a few times before reporting the failure.
            if (noCacheReloaded < 5) {
                // The counter goes from 0 to 5 across five retries, so there are at most six
                // attempts with at least 2 seconds of delay; an error at 5 reports the error code
                // instead.
                ++noCacheReloaded
                // Posted to the main looper 400 ms later, whichever thread delivered the error.
                Handler(Looper.getMainLooper()).postDelayed(RetryLoader(), 400)
            } else {
                listener.onAdFailedToLoad(AdError(1, "five", errorCode.toString()))
            }
        }

        override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
            listener.onAdClicked()
        }

        override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
            listener.onAdClosed()
        }

        override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
            listener.onAdOpened()
        }

        override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {
        }

        override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
        }

        override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
        }

        override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
        }

        override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
        }

        override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
        }

        override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
        }

        /**
         * Reruns the outer load with the same activity, spot and mediation listener.
         */
        internal inner class RetryLoader : Runnable {
            override fun run() {
                load(activity, spotID, listener)
            }
        }
    }
}
