/*
 * Base contract for ad networks. Its factories turn an AdSpot into services, banner and native
 * views, and app-open suppliers, and its hooks receive the activity lifecycle events passed in by
 * callers. The hooks come in two forms, per activity and per activity and spot, and all of them do
 * nothing by default, so a network overrides only what it needs. enabled starts false;
 * AdMobAdNetwork sets it true in its constructor and in createSpot.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.R

abstract class AdNetwork {
    var enabled = false

    val name: String
        get() {
            // Derived from the runtime class name: for example, AdMobAdNetwork gives AdMob. Every
            // occurrence of the text is removed, not only a trailing one.
            return this.javaClass.simpleName.replace("AdNetwork", "")
        }

    open fun onAdSpotCreated(context: Context) {}
    @Throws(AdSpot.InvalidAdSpotException::class)
    abstract fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String) : AdSpot
    abstract fun createAdService(activity: Activity, adSpot: AdSpot): AdService
    abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView
    abstract fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier
    abstract fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView

    /**
     * The frame background used by default. A network can override this to supply its own
     * drawable.
     */
    open fun frameBackgroundDrawableResID(): Int = R.drawable.qk_footer_banner_background

    /**
     * By default the real spot ID is returned unchanged. AdMobAdNetwork overrides this with fixed
     * test units.
     */
    open fun testSpotIDWith(spotID: String, adType: AdType) = spotID

    open fun activityOnCreate(activity: Activity) {}
    open fun activityOnStart(activity: Activity) {}
    open fun activityOnResume(activity: Activity) {}
    open fun activityOnStop(activity: Activity) {}
    open fun activityOnPause(activity: Activity) {}
    open fun activityOnDestroy(activity: Activity) {}

    open fun activityOnCreate(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnStart(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnResume(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnStop(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnPause(activity: Activity, adSpot: AdSpot) {}
    open fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {}

    /**
     * The message is built from the type's romajiValue.
     */
    class NotSuppotedException(var adType: AdType) : Exception("%s ad is not support".format(adType.romajiValue)) {
        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
