/*
 * Shows an AdMob interstitial as a wall ad and keeps one loaded for the next showing. load builds
 * and requests an InterstitialAd, and the SDK listener relays each event to the AdService notify
 * methods. Closing the ad immediately starts the next load. While the ad is open, the
 * isInterstitialShowing flag on the QuizKit ad manager is true.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.InterstitialAd

import jp.co.renmeto.quiz_kit.QuizKit

class AdMobAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    /**
     * Replaced on each load and after each close. It is null until load is first called.
     */
    private var interstitialAd: InterstitialAd? = null

    // 広告をリロード
    @Synchronized
    fun createAndLoadInterstitial(activity: Activity): InterstitialAd? {
        // Each call builds a new instance bound to the given activity.
        val ad = InterstitialAd(activity)
        ad.adUnitId = this.adSpot.environmentalSpotID
        ad.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() { // Load the next interstitial.
                QuizKit.getInstance().adManager.isInterstitialShowing = false
                this@AdMobAdWall.notifyOnAdClosed()
                // The reload reuses the activity captured by this listener, not one passed to a
                // later load call.
                interstitialAd = createAndLoadInterstitial(activity)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                this@AdMobAdWall.notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
            }

            override fun onAdLeftApplication() {
                this@AdMobAdWall.notifyOnLeftApplication()
            }

            override fun onAdLoaded() {
                this@AdMobAdWall.notifyOnAdLoaded()
            }

            override fun onAdOpened() {
                QuizKit.getInstance().adManager.isInterstitialShowing = true
                this@AdMobAdWall.notifyOnAdOpened()
            }
        }

        ad.loadAd(AdMobAdNetwork.buildRequest())

        return ad
    }

    @Synchronized
    override fun isReady(): Boolean {
        // Ready only once the SDK reports the current instance loaded. The reload after a close
        // makes this false until the new ad arrives.
        return (this.interstitialAd != null) && (this.interstitialAd?.isLoaded ?: false)
    }

    override fun load(activity: Activity) {
        this.interstitialAd = this.createAndLoadInterstitial(activity)
        // super.load clears adLoadOrErrorEventOccurred, which the listener sets again on a load or
        // a failure.
        super.load(activity)
    }

    override fun show() {
        if (!this.isReady()) return
        this.interstitialAd?.show()
    }
}
