/*
 * Wraps the legacy AdMob InterstitialAd API in the shared splash-interstitial base. load() records
 * the load time and clears the timeout flag. It then bumps a persisted use counter, builds a fresh
 * InterstitialAd, and forwards the SDK listener events to the base notifiers. Finally it starts
 * loading and hands off to super.load. isReady and show are synchronized and act on whichever ad
 * the last load created.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.InterstitialAd

class AdMobAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    private var interstitialAd: InterstitialAd? = null
    private var loadTimeAt:Long = 0
    private var useCount:Int = 0
    private var isTimeout: Boolean = false

    override fun isFullScreen() = true
    @Synchronized
    override fun isReady(): Boolean {
        return interstitialAd?.isLoaded() ?: false
    }
    @Synchronized
    override fun show() {
        interstitialAd?.show()
    }

    /**
     * The counter lives in default shared preferences and stops at 10. A stored 9 becomes 10 and
     * is saved. A stored 10 is returned unchanged without a write. apply() saves in the
     * background.
     */
    private fun incrementUseCount(context: Context): Int {
        val MAX_USE_COUNT = 10

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var _useCount = prefs.getInt(ADMOB_AD_INTERSTITIAL_USE_COUNT, 0)

        if (_useCount < MAX_USE_COUNT) {
            _useCount++
            val editor = prefs.edit()
            editor.putInt(
                ADMOB_AD_INTERSTITIAL_USE_COUNT,
                _useCount
            )
            // Apply changes
            editor.apply()
        }

        return _useCount
    }
    private fun intervalFromLoadTime(): Long {
        return System.currentTimeMillis() - loadTimeAt
    }

    override fun load(activity: Activity) {
        loadTimeAt = System.currentTimeMillis()
        isTimeout = false
        useCount = incrementUseCount(activity)
        // Each load replaces the previous instance, so isReady and show always refer to the newest
        // request.
        interstitialAd = InterstitialAd(activity)
        interstitialAd?.setAdUnitId(adSpot.environmentalSpotID)
        interstitialAd?.setAdListener(object: com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() {
                notifyOnAdClosed()
            }
            override fun onAdFailedToLoad(errorCode: Int) {
                notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
            }
            override fun onAdLeftApplication() {
                notifyOnLeftApplication()
            }
            override fun onAdLoaded() {
                notifyOnAdLoaded()
            }
            override fun onAdOpened() {
                notifyOnAdOpened()
            }
        })
        interstitialAd?.loadAd(AdMobAdNetwork.buildRequest())
        super.load(activity)
    }
    /**
     * The timeout only sets a flag here, and the next load clears it again.
     */
    override fun onAdRequestTimeout() {
        isTimeout = true
    }

    companion object {
        private const val ADMOB_AD_INTERSTITIAL_USE_COUNT = "admob_ad_interstitial_review_service_is_satisfaction"
    }
}
