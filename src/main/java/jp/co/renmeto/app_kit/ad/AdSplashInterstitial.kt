package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * スプラッシュの直後に表示する必要があるインタースティシャルなど 即時に表示する広告サービス
 */
abstract class AdSplashInterstitial(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {

    private var isForceShowOnTimeoutError: Boolean = false
    private var repeatCount: Int = 0
    private var handler: Handler = Handler(Looper.getMainLooper())

    private val runnableOpen = object : Runnable {
        override fun run() {
            tryShowAd()
        }
    }

    /**
     * タイムアウト時にもロード完了を待たずに表示するかどうか
     */
    protected open fun isForceShowOnTimeoutError(): Boolean {
        return isForceShowOnTimeoutError
    }

    /**
     * Polls every REPEAT_INTERVAL ms; it stops once the load has failed, which the provider has
     * reported already, and on the REPEAT_COUNT-th miss (10 × 500 ms, about 5 s after load) it
     * stops and either forces show() or reports failure code 2.
     */
    private fun tryShowAd() {
        if (isReady()) {
            show()
        } else if (adLoadOrErrorEventOccurred) {
            // The load ended without an ad and its failure is reported already; polling stops.
        } else if (++repeatCount == REPEAT_COUNT) {
            onAdRequestTimeout()
            if (isForceShowOnTimeoutError()) {
                show()
            } else {
                notifyOnAdFailedToLoad(2, "Request Timeout")
            }
        } else {
            // 繰り返し
            handler.postDelayed(runnableOpen, REPEAT_INTERVAL.toLong())
        }
    }

    override fun load(activity: Activity) {
        // Drops any pending poll so a second load does not run two polling chains at once.
        handler.removeCallbacks(runnableOpen)
        super.load(activity)
        // The counter is reset on each load, so the timeout always counts from the latest request.
        repeatCount = 0
        handler.postDelayed(runnableOpen, REPEAT_INTERVAL.toLong())
    }

    override fun onDestroy(activity: Activity) {
        // Removes the pending poll so tryShowAd never runs after the owner is destroyed.
        handler.removeCallbacks(runnableOpen)
    }

    abstract fun onAdRequestTimeout()

    companion object {
        const val REPEAT_INTERVAL = 500
        const val REPEAT_COUNT = 10
    }
}
