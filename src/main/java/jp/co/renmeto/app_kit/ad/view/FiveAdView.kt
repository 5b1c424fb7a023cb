/*
 * Hosts an ad from the com.elvovia SDK inside this view. The constructor builds a
 * FiveAdCustomLayout whose width is the spot width passed through U.UI.scaleDp, adds it as a
 * child, attaches the listener and starts loading at once. Click, close, error and load events go
 * to the base notify methods; all other SDK events are ignored.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.util.U

internal class FiveAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    private val adView: FiveAdInterface

    /**
     * Makes load act at most once per view, since the constructor already calls it and owners may
     * call it again.
     */
    private var loaded = false

    init {
        adView = FiveAdCustomLayout(
            activity, adSpot.environmentalSpotID, U.UI.scaleDp(adSpot.adInfo.width)
        ).apply {
            this@FiveAdView.addView(this)
        }
        // The listener is attached before load runs, so a callback fired during loading already
        // has a listener to reach.
        setAdListener()
        load(activity)
    }

    private fun setAdListener() {
        adView.setListener(object : FiveAdListener {
            override fun onFiveAdClick(ad: FiveAdInterface) = notifyOnAdClicked()
            override fun onFiveAdClose(ad: FiveAdInterface) = notifyOnAdClosed()
            // The SDK error code is reported both as its int form and as its string form.
            override fun onFiveAdError(
                ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode
            ) = notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString())
            override fun onFiveAdImpressionImage(ad: FiveAdInterface) {}
            override fun onFiveAdLoad(ad: FiveAdInterface) = notifyOnAdLoaded()
            override fun onFiveAdPause(ad: FiveAdInterface) {}
            override fun onFiveAdRecover(ad: FiveAdInterface) {}
            override fun onFiveAdReplay(ad: FiveAdInterface) {}
            override fun onFiveAdResume(ad: FiveAdInterface) {}
            override fun onFiveAdStall(ad: FiveAdInterface) {}
            override fun onFiveAdStart(ad: FiveAdInterface) {}
            override fun onFiveAdViewThrough(ad: FiveAdInterface) {}
        })
    }

    override fun load(activity: Activity) {
        if (loaded) return
        loaded = true
        with(adView) {
            // The branch depends on adView's runtime type; this class always creates a
            // FiveAdCustomLayout, so the first branch is the one taken.
            if (this is FiveAdCustomLayout) d() else a()
        }
    }
}
