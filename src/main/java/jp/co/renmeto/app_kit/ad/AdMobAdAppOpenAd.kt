/*
 * Shows an AdMob app-open ad on an explicit load call and again whenever the app returns to the
 * foreground after a home press. load() remembers the activity, starts a timeout, and either shows
 * a still-fresh cached ad or fetches a new one and shows it. Both outcomes of that fetch, and the
 * timeout, end in setLifecycle(). That call installs activity callbacks, which track the current
 * activity and register a home-press receiver. It also adds a process observer that prefetches on
 * stop and shows on start. appOpenAd, loadTime and isShowingAd are shared state between fetching
 * and showing.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

import java.util.Date

import jp.co.renmeto.quiz_kit.activity.StudyActivity
import jp.co.renmeto.quiz_kit.QuizKit

class AdMobAdAppOpenAd(private val application: Application,
                        override val adSpot: AdSpot) : AdSupplier {
    override var adListener: AdListener? = null
    override var adLoadOrErrorEventOccurred = false

    /**
     * Observes the whole process, not one activity, so ON_STOP means the app went to the
     * background and ON_START means it came back.
     */
    inner class AdMobAdAppOpenAdLifecycleObserver : LifecycleObserver {
        /**
         * Prefetching on background means an ad is ready on return; fetchAd returns at once if the
         * cached ad is still under four hours old.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            // 更新
            fetchAd {}
        }
        /**
         * Shows only when a home press was seen since the last start; the flag is cleared on every
         * start, so one press allows at most one show.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun start() {
            // 表示処理
            if (isHomePressed) {
                // Skipping while an interstitial is on screen keeps two full-screen ads from
                // stacking.
                if (!QuizKit.getInstance().adManager.isInterstitialShowing) {
                    showAdIfAvailable {}
                }
            }
            isHomePressed = false
        }
    }

    inner class AdMobAdAppOpenAdActivityLifecycleCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            bundle: Bundle?
        ) {
            // The receiver is registered at most once, and only after a StudyActivity has been
            // created, so home presses before that never set the flag.
            if (activity is StudyActivity) {
                if (homeButtonReceive == null) {
                    homeButtonReceive = HomeButtonReceive()
                    val intentFilter = IntentFilter()
                    // The system sends this broadcast when system dialogs close, which includes
                    // pressing the home button.
                    intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                    application.registerReceiver(homeButtonReceive, intentFilter)
                }
            }
        }

        /**
         * currentActivity always holds the most recently started or resumed activity;
         * showAdIfAvailable presents the ad on it.
         */
        override fun onActivityStarted(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            bundle: Bundle
        ) {
        }

        /**
         * Any activity's destruction clears the reference, so no ad is shown until another
         * activity starts.
         */
        override fun onActivityDestroyed(activity: Activity) {
            currentActivity = null
        }
    }

    inner class HomeButtonReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            isHomePressed = true
        }
    }

    /**
     * Holds the cached ad between fetch and show; it is set to null after dismissal so the next
     * check forces a new fetch.
     */
    private var appOpenAd: AppOpenAd? = null
    private var isShowingAd = false
    /**
     * Epoch milliseconds of the last successful load; 0 until then, but the null check on
     * appOpenAd covers that case.
     */
    private var loadTime: Long = 0
    private var currentActivity: Activity? = null
    private var isHomePressed = false
    private var adMobAdAppOpenAdActivityLifecycleCallbacks: AdMobAdAppOpenAdActivityLifecycleCallbacks? = null
    private var adMobAdAppOpenAdLifecycleObserver: AdMobAdAppOpenAdLifecycleObserver? = null
    private var homeButtonReceive: HomeButtonReceive? = null

    private fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    /**
     * Both load outcomes set adLoadOrErrorEventOccurred, and nothing in this class resets it.
     */
    private fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    private fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdLoaded()
    }

    private fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    /** Request an ad.  */
    private fun fetchAd(onFinished: (Boolean) -> Unit) {
        // A reused ad reports false, meaning nothing new was loaded.
        if (isAdAvailable()) {
            onFinished(false)
            return
        }
        val loadCallback: AppOpenAdLoadCallback = object :
            AppOpenAdLoadCallback() {
            override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
                notifyOnAdLoaded()
                onFinished(true)
            }

            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                // The description is built as domain and message joined by a slash.
                notifyOnAdFailedToLoad(loadAdError.code, loadAdError.domain + "/" + loadAdError.message)
                onFinished(false)
            }
            // This is the older integer-only failure callback, so no description is available.
            override fun onAppOpenAdFailedToLoad(errorCode: Int) {
                notifyOnAdFailedToLoad(errorCode, "")
                onFinished(false)
            }
        }
        val request = AdMobAdNetwork.buildRequest()
        // The orientation is fixed to portrait for every request.
        AppOpenAd.load(
            application,
            adSpot.environmentalSpotID,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback
        )
    }


    /** Check if ad was loaded less than 4 hours ago.  */
    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        // Example: 14,400,000 ms is four hours; an ad loaded 3h59m ago gives about 14,340,000,
        // which is under the limit, while one loaded exactly four hours ago does not count as
        // fresh.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < 4 * numMilliSecondsPerHour
    }

    /** Check if ad exists and can be shown.  */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo()
    }

    /** Shows the ad if one isn't already showing.  */
    internal fun showAdIfAvailable(onFinished: () -> Unit) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            return
        }

        // If the app open ad is not available yet, do nothing.
        if (!isAdAvailable()) {
            return
        }
        val fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    notifyOnAdClosed()
                    onFinished()
                }

                // Show failures go through the load-failure notifier, and only when the error is
                // non-null.
                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    adError?.let {
                        notifyOnAdFailedToLoad(adError.code, adError.domain + "/" + adError.message)
                        onFinished()
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    notifyOnAdOpened()
                }
            }
        // With no tracked activity, nothing is shown and onFinished is not invoked.
        val activity = currentActivity
        if (activity != null) {
            appOpenAd?.show(activity, fullScreenContentCallback)
        }
    }

    /**
     * Null checks make this idempotent, so the timeout and the fetch completion may both call it
     * without registering twice.
     */
    fun setLifecycle() {
        if (adMobAdAppOpenAdActivityLifecycleCallbacks == null) {
            val callbacks = AdMobAdAppOpenAdActivityLifecycleCallbacks()
            application.registerActivityLifecycleCallbacks(callbacks)
            adMobAdAppOpenAdActivityLifecycleCallbacks = callbacks
        }
        if (adMobAdAppOpenAdLifecycleObserver == null) {
            val observer = AdMobAdAppOpenAdLifecycleObserver()
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            adMobAdAppOpenAdLifecycleObserver = observer
        }
    }

    override fun onPause(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun onStop(activity: Activity) {
    }

    override fun onStart(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    /**
     * If the fetch has not finished within TIMEOUT_INTERVAL, the runnable reports failure code 0
     * with "Timeout" and installs the lifecycle hooks. A cached ad or a completed fetch removes
     * the runnable first.
     */
    override fun load(activity: Activity) {
        currentActivity = activity
        val handler = Handler(Looper.getMainLooper())
        val proc = Runnable {
            notifyOnAdFailedToLoad(0, "Timeout")
            setLifecycle()
        }
        handler.postDelayed(proc, TIMEOUT_INTERVAL)

        if (isAdAvailable()) {
            // ロードした広告があり、有効であれば再利用して表示する。
            handler.removeCallbacks(proc)
            showAdIfAvailable {
            }
        } else {
            // ロードした広告がなければ、ロードして、かつ表示する。
            fetchAd {
                handler.removeCallbacks(proc)
                if (it) {
                    // 表示
                    showAdIfAvailable {
                        setLifecycle()
                    }
                } else {
                    // ロードできなかった場合は、ライフサイクルを設定する。
                    setLifecycle()
                }
            }
        }
    }
    /**
     * TIMEOUT_INTERVAL is 7000 ms, so load() gives AdMob seven seconds before reporting a timeout.
     */
    companion object {
        /**
         * Constant that represents the amount of time (in milliseconds) to wait for the ad to be
         * loaded before timing out.
         */
        const val TIMEOUT_INTERVAL: Long = 7000
    }
}
