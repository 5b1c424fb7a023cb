/*
 * Wraps the legacy AdMob RewardedAd API in the shared ad service base. load() creates a new
 * RewardedAd and starts loading it, and its load result reaches the base notifiers. show()
 * presents the ad only when it is loaded. Earning the reward reports completion, and closing
 * reports the close and then reloads so a new ad is ready.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobAdMovieReward(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    private var rewardedAd: RewardedAd? = null
    @Synchronized
    private fun createAndLoadRewardedAd(activity: Activity): RewardedAd {
        val rewardedAd = RewardedAd(activity, adSpot.environmentalSpotID)
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                notifyOnAdLoaded()
            }

            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
            }
        }
        rewardedAd.loadAd(AdMobAdNetwork.buildRequest(), adLoadCallback)
        return rewardedAd
    }
    @Synchronized
    override fun isReady(): Boolean {
        return rewardedAd?.isLoaded() ?: false
    }

    override fun load(activity: Activity) {
        rewardedAd = createAndLoadRewardedAd(activity)
        super.load(activity)
    }

    @Synchronized
    override fun show() {
        // When no ad is loaded, show returns without any callback.
        if (isReady()) {
            val adCallback = object : RewardedAdCallback() {
                override fun onRewardedAdOpened() {
                    // Ad opened.
                }

                override fun onRewardedAdClosed() {
                    // Reload.
                    notifyOnAdClosed()
                    // A rewarded ad is shown only once, so closing starts the next load straight
                    // away.
                    load(activity)
                }

                override fun onUserEarnedReward(rewardItem: RewardItem) {
                    notifyOnAdCompleted()
                }

                override fun onRewardedAdFailedToShow(errorCode: Int) {
                    // Show failures use the load-failure notifier with an empty description.
                    notifyOnAdFailedToLoad(errorCode, "")
                }
            }
            rewardedAd?.show(activity, adCallback)
        }
    }
}
