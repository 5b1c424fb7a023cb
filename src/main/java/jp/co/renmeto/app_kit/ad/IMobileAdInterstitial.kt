/*
 * Shows i-mobile full-screen ads through the shared splash-interstitial flow. load registers the
 * spot, attaches a listener keyed by the environmental spot ID and starts it. The listener sets
 * the ready flag and maps SDK failures onto AdListener error codes. show displays the ad, clears
 * the flag and stops the spot, so each shown ad needs a new load.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.imobile.sdkads.android.FailNotificationReason
import jp.co.imobile.sdkads.android.ImobileSdkAd
import jp.co.imobile.sdkads.android.ImobileSdkAdListener

class IMobileAdInterstitial(activity: Activity, adSpot: AdSpot) :
    AdSplashInterstitial(activity, adSpot) {
    /**
     * This flag is set by the SDK's ready callback and cleared when the ad is shown.
     */
    private var isReady = false
    override fun isFullScreen(): Boolean {
        return true
    }

    @Synchronized
    override fun isReady(): Boolean {
        return isReady
    }

    /**
     * Registration and listener must precede start, or the start could fire callbacks with no
     * listener attached.
     */
    override fun load(activity: Activity) {
        ImobileSdkAd.registerSpotFullScreen(
            activity,
            adSpot.publisherID,
            adSpot.mediaID,
            adSpot.environmentalSpotID
        )
        ImobileSdkAd.setImobileSdkAdListener(
            adSpot.environmentalSpotID,
            object : ImobileSdkAdListener() {
                override fun onAdReadyCompleted() {
                    isReady = true
                    notifyOnAdLoaded()
                }

                // Clicks are not forwarded, so listeners never see a click event from this
                // service.
                override fun onAdCliclkCompleted() {}
                override fun onAdCloseCompleted() {
                    notifyOnAdClosed()
                }

                override fun onAdShowCompleted() {
                    notifyOnAdOpened()
                }

                override fun onFailed(failNotificationReason: FailNotificationReason?) {
                    // NOT_DELIVERY_AD maps to NO_FILL, NETWORK and NETWORK_NOT_READY to
                    // NETWORK_ERROR, and AUTHORITY to INVALID_REQUEST. Any other reason, or null,
                    // becomes INTERNAL_ERROR. The message is the reason's text or a fixed note
                    // when the reason is null.
                    notifyOnAdFailedToLoad(
                        if (failNotificationReason != null) (when (failNotificationReason) {
                            FailNotificationReason.NOT_DELIVERY_AD -> AdListener.ERROR_CODE_NO_FILL
                            FailNotificationReason.NETWORK, FailNotificationReason.NETWORK_NOT_READY -> AdListener.ERROR_CODE_NETWORK_ERROR
                            FailNotificationReason.AUTHORITY -> AdListener.ERROR_CODE_INVALID_REQUEST
                            else -> AdListener.ERROR_CODE_INTERNAL_ERROR
                        }) else AdListener.ERROR_CODE_INTERNAL_ERROR, failNotificationReason?.let { it.toString() }
                            ?: "FailNotifcationReason is null")
                }
            })
        ImobileSdkAd.start(adSpot.environmentalSpotID)
        super.load(activity)
    }

    /**
     * Stops the pending request so a late ready callback is less likely after the timeout.
     */
    override fun onAdRequestTimeout() {
        ImobileSdkAd.stop(adSpot.environmentalSpotID)
    }

    @Synchronized
    override fun show() {
        // Shown without checking isReady; the flag is cleared afterwards either way.
        ImobileSdkAd.showAd(activity, adSpot.environmentalSpotID)
        isReady = false
        ImobileSdkAd.stop(adSpot.environmentalSpotID)
    }
}
