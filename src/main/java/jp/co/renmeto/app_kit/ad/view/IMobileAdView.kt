/*
 * Shows an i-mobile inline ad. For non-preload spots, the constructor registers the spot and an
 * SDK listener keyed by its spot ID. Preload spots skip that registration and instead report
 * loaded one second after a listener is assigned. load starts the spot, then has the SDK show the
 * ad into a new FrameLayout that addAdView places in this view.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.imobile.sdkads.android.FailNotificationReason
import jp.co.imobile.sdkads.android.ImobileSdkAd
import jp.co.imobile.sdkads.android.ImobileSdkAdListener

internal class IMobileAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    init {
        // For preload spots, no SDK listener is registered here; their only load notification
        // comes from the adListener setter.
        if (!adSpot.adInfo.isPreload) {
            ImobileSdkAd.registerSpotInline(
                activity, adSpot.publisherID, adSpot.mediaID,
                adSpot.environmentalSpotID
            )
            ImobileSdkAd.setImobileSdkAdListener(adSpot.environmentalSpotID,
                object : ImobileSdkAdListener() {
                    override fun onAdCliclkCompleted() = this@IMobileAdView.notifyOnAdClicked()
                    override fun onAdReadyCompleted() = this@IMobileAdView.notifyOnAdLoaded()
                    // Every failure is reported with code 1, plus the reason's enum name or a
                    // fallback text.
                    override fun onFailed(reason: FailNotificationReason?) =
                        this@IMobileAdView.notifyOnAdFailedToLoad(1, reason?.name ?: "reason is null")
                }
            )
        }
    }

    override var adListener: AdListener?
        get() = super.adListener
        set(value) {
            super.adListener = value
            // Each assignment, including null, posts a loaded notification 1000 ms later on the
            // main thread. It reaches whichever listener is set when it runs.
            if (adSpot.adInfo.isPreload) {
                Handler(Looper.getMainLooper()).postDelayed({
                    this@IMobileAdView.notifyOnAdLoaded()
                }, 1000)
            }
        }

    override fun load(activity: Activity) {
        // The spot is started before showAd fills the new container.
        ImobileSdkAd.start(adSpot.environmentalSpotID)
        FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
            ImobileSdkAd.showAd(
                activity, adSpot.environmentalSpotID, this,
                adSpot.adInfo.isAdaptive
            )
            addAdView(this)
        }
    }

    override fun onDestroy(activity: Activity) {}
}
