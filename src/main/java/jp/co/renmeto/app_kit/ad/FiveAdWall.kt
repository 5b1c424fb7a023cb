/*
 * Wraps a Five full-screen ad as an AdService for wall spots and forwards its events to the
 * AdService notify methods. load builds a fresh FiveAdInterstitial for the spot's environmental ID
 * and attaches a listener. Closing an ad makes the listener build and load the next one right
 * away, so a ready ad is normally kept queued. isReady and show read the current instance under
 * the object's lock.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdInterstitial
import com.elvovia.ad.FiveAdListener
import com.elvovia.ad.FiveAdState

class FiveAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    /**
     * Replaced on every load and after every close; only the newest instance is queried.
     */
    private var interstitial: FiveAdInterstitial? = null

    @Synchronized
    fun createAndLoadInterstitial(activity: Activity) {
        interstitial = FiveAdInterstitial(activity, adSpot.environmentalSpotID)
        if (interstitial != null) {
            interstitial!!.setListener(object : FiveAdListener {
                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdClicked()
                }

                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdClosed()
                    // Reloads with the same activity captured at load time, so the next show can
                    // succeed without another load call.
                    createAndLoadInterstitial(activity)
                }

                override fun onFiveAdError(
                    fiveAdInterface: FiveAdInterface,
                    errorCode: FiveAdListener.ErrorCode
                ) {
                    // Passes the SDK code and its text straight through.
                    notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString())
                }

                override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdLoaded()
                }

                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {}
                // Start, not load, is reported as the ad being opened.
                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdOpened()
                }

                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}
            })
        }
        if (interstitial != null) (interstitial as FiveAdInterstitial).c()
    }

    @Synchronized
    override fun isReady(): Boolean {
        // Ready only when the instance's b() state equals FiveAdState.LOADED; false before the
        // first load.
        return if (interstitial != null) interstitial!!.b() == FiveAdState.LOADED else false
    }

    override fun load(activity: Activity) {
        createAndLoadInterstitial(activity)
        // Builds the ad before handing off to the base load.
        super.load(activity)
    }

    @Synchronized
    override fun show() {
        // Calling the synchronized isReady here re-enters the same lock, which is allowed.
        if (!isReady()) return
        // A false result from d() is reported as a load failure with the ERROR state's code.
        if (interstitial == null || !interstitial!!.d()) notifyOnAdFailedToLoad(
            FiveAdState.ERROR.toInt(),
            "FiveAd Loadeded but can't show"
        )
    }
}
