/*
 * Shows an interstitial made from a banner-style view holder that a process-wide registered
 * builder creates. load builds the holder from the spot's inner banner spot, routes the banner's
 * events to this service's notifications, starts the banner load, and then starts the parent's
 * polling, which calls show once isReady turns true. When the builder allows force-open, the
 * network check is skipped, a banner load failure counts as loaded, and a polling timeout still
 * shows the holder. With no builder registered, no holder is built and neither the banner load nor
 * the polling starts.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.view.View
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.view.AdView

class AppKitAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {

    private var isReady: Boolean = false

    private var mAdViewHolder: AppKitBannerInterstitialViewHolder? = null
    private var mForceOpenAdView: Boolean = false
    // The ad view holds its listener weakly: this keeps it alive while the banner loads.
    private var mBannerListener: AdListener? = null

    interface AppKitBannerInterstitialViewHolderBuilder {
        /**
         * AppKitAdView が未ロードだった場合の PreRoll 表示を許容するかどうか
         */
        val isForceOpenAdView: Boolean

        fun build(activity: Activity, adSpot: AdSpot): AppKitBannerInterstitialViewHolder
    }

    /**
     * Lets the parent's timeout branch call show instead of reporting failure code 2.
     */
    override fun isForceShowOnTimeoutError(): Boolean {
        return mForceOpenAdView
    }

    override fun onAdRequestTimeout() {}

    override fun isReady(): Boolean {
        return isReady
    }

    override fun show() {
        mAdViewHolder?.show()
        notifyOnAdOpened()
    }

    override fun load(activity: Activity) {
        // Reset first so the parent's poll cannot show an ad left ready by an earlier load.
        isReady = false
        val holderBuilder = sBannerInterstitialViewHolderBuilder
        mForceOpenAdView = holderBuilder?.isForceOpenAdView ?: false
        if (!mForceOpenAdView && !AppUtils.isNetworkConnected(activity)) {
            // ネットワーク未接続なので即エラー
            notifyOnAdFailedToLoad(AdListener.ERROR_CODE_NETWORK_ERROR, "NETWORK IS NOT ESTABLISHED")
            return
        }
        // Throws ClassCastException unless the spot is an AppKitAdSpot, as
        // AppKitAdNetwork.createSpot creates.
        val innerBannerAdSpot = (adSpot as AppKitAdSpot).innerBannerAdSpot
        mAdViewHolder = holderBuilder?.build(activity, innerBannerAdSpot)
        if (mAdViewHolder != null) {
            mBannerListener = (object : AdListener() {
                override fun onAdClicked() {
                    notifyOnAdClicked()
                }

                override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                    if (mForceOpenAdView) {
                        // 強制表示なのでエラーと扱わずにそのまま続行
                        isReady = true
                        notifyOnAdLoaded()
                    } else {
                        notifyOnAdFailedToLoad(errorCode, errorDescription)
                    }
                }

                override fun onAdLeftApplication() {
                    notifyOnLeftApplication()
                }

                override fun onAdLoaded() {
                    isReady = true
                    notifyOnAdLoaded()
                }
            })
            mAdViewHolder?.adView?.adListener = mBannerListener
            mAdViewHolder?.closeButton?.setOnClickListener {
                notifyOnAdClosed()
                mAdViewHolder?.hide()
            }
            mAdViewHolder?.adView?.load(activity)
            // Called last: the parent cancels any pending poll, resets the retry count and
            // schedules the first isReady check 500 ms later.
            super.load(activity)
        }
    }

    companion object {
        /**
         * The builder is read at each load, so it must be registered before loading; a later
         * registration replaces it.
         */
        fun registerBannerInterstitialViewHolderBuilder(builder: AppKitBannerInterstitialViewHolderBuilder) {
            sBannerInterstitialViewHolderBuilder = builder
        }

        private var sBannerInterstitialViewHolderBuilder: AppKitBannerInterstitialViewHolderBuilder? = null
    }
}
