/*
 * An ad network that handles only view ads; video, app-open and native requests get placeholder
 * objects instead. It keeps a list of created views for each Activity. activityOnCreate opens the
 * list, createAdView fills it, and pause, resume and destroy are forwarded to each view in it.
 * Creating a spot sets enabled, which lets Ad start passing lifecycle events to this network.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application

import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * ADGeneration社の広告システム。
 *
 * 特徴：Viewのみ対応。
 */
class AdGenerationAdNetwork : AdNetwork() {

    /**
     * Keyed by Activity instance, so each screen has its own views.
     */
    private val adViewHolders = HashMap<Activity, ArrayList<AdGenerationAdView>>()

    override fun activityOnCreate(activity: Activity) {
        // 画面単位でViewのリストを保持する。
        if (adViewHolders[activity] == null) {
            // An existing list is kept if onCreate runs again for the same instance.
            adViewHolders[activity] = ArrayList<AdGenerationAdView>(2)
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        adViewHolders[activity]?.let {
            for (adView in it) adView.onDestroy(activity)
            // Removing the entry drops the references to the destroyed Activity and its views.
            adViewHolders.remove(activity)
        }
    }

    override fun activityOnPause(activity: Activity) {
        adViewHolders[activity]?.let {
            for (adView in it) adView.onPause(activity)
        }
    }

    override fun activityOnResume(activity: Activity) {
        adViewHolders[activity]?.let {
            for (adView in it) adView.onResume(activity)
        }
    }

    /**
     * 動画サービスには対応していないので、NullAdServiceを返す
     */
    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService = NullAdService(activity, adSpot)

    /**
     * Viewを生成し、画面単位のリストに登録して返す
     */
    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = AdGenerationAdView(activity, adSpot).also {
        // If no list exists yet for this Activity, or it was already destroyed, the view is still
        // returned but is not tracked, so it gets no pause, resume or destroy calls.
        adViewHolders[activity]?.add(it)
    }

    /**
     * アプリオープン広告には対応していないので、NullAdAppOpenを返す
     */
    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier = NullAdAppOpen(adSpot)

    /**
     * ネイティブ広告には対応していないので、InvalidNativeAdViewを返す。
     */
    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView =
        InvalidNativeAdView(activity, adSpot, layoutResId)

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String,
    ): AdSpot {
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }
}
