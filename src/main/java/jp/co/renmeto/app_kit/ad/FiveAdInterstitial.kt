/*
 * Drives a Five interstitial for the splash interstitial base class. load builds a new SDK
 * interstitial for the spot's environmentalSpotID, attaches a listener, starts loading, then calls
 * super.load. The listener turns click, close, load and start events into the base class notify
 * calls. Load errors trigger delayed reloads, up to a retry limit, before failure is reported.
 * isReady and show are synchronized and read the current interstitial.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdListener
import com.elvovia.ad.FiveAdState

import jp.co.renmeto.quiz_kit.util.Logger

class FiveAdInterstitial(activity:Activity, adSpot: AdSpot):AdSplashInterstitial(activity, adSpot) {
    internal var interstitial: com.elvovia.ad.FiveAdInterstitial? = null
    /**
     * Counts retries already made after load errors. It is only ever incremented, so the limit
     * applies across the whole life of the object.
     */
    internal var mNoCacheReloaded = 0

    @Synchronized
    override fun isReady():Boolean {
        // A missing interstitial counts as ERROR, so isReady is false before the first load.
        val state = interstitial?.b() ?: FiveAdState.ERROR
        return state == FiveAdState.LOADED
    }

    override fun load(activity:Activity) {
        // インタースティシャルを作成する
        interstitial = com.elvovia.ad.FiveAdInterstitial(activity, adSpot.environmentalSpotID)
        if(null!=interstitial){
            // リスナーをセットする
            interstitial?.setListener(object : FiveAdListener {
                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdClicked()
                }

                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdClosed()
                }

                override fun onFiveAdError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                    // While fewer than 5 retries have been made, each error schedules load again
                    // 400 ms later on the main thread. For example, the sixth error, after retries
                    // 1 to 5, is reported as a failure with the code's int and string forms.
                    if (mNoCacheReloaded < 5) {
                        Logger.log( "FiveAd AdFailed NO_CACHED_AD so reload")
                        mNoCacheReloaded++
                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                               // Reloading replaces interstitial with a new instance and attaches
                               // a fresh listener.
                               load(activity)
                            }
                        }, 400)

                        return
                    }
                    notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString())
                }

                override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {
                }

                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdLoaded()
                }

                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
                }

                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
                }

                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
                }

                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
                }

                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
                    notifyOnAdOpened()
                }

                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
                }

                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
                }

            })
        }
        // ロードする
        interstitial?.c()
        super.load(activity)
    }

    @Synchronized
    override fun show(){
        if(null!=interstitial){
            var error = false
            // When d() returns false, the show attempt is reported as a load failure with the
            // ERROR state code.
            if(interstitial == null || !interstitial!!.d()){
                error = true
            }
            if(error){
                notifyOnAdFailedToLoad(FiveAdState.ERROR.toInt(), "FiveAd Loadeded but can't show")
            }
        }
    }

    override fun onAdRequestTimeout() {

    }
}
