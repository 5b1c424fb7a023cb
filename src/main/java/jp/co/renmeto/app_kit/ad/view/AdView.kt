/*
 * Base for the network-specific ad views: a RelativeLayout that is also an AdSupplier, holding the
 * AdSpot, a weakly held listener and a flag recording whether a load outcome has arrived.
 * Subclasses add their SDK view and call the protected notify methods from the SDK callbacks. The
 * lifecycle methods and load are empty so that subclasses override only what they need.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import java.lang.ref.WeakReference
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

abstract class AdView(activity: Activity, override val adSpot: AdSpot)
    : RelativeLayout(activity), AdSupplier
{
    // Set by either a successful load or a load failure, so it records that an outcome has
    // arrived.
    override var adLoadOrErrorEventOccurred: Boolean = false

    // Defaults to the spot's configured height; AdMobAdView replaces it for adaptive spots.
    open val footerBannerHeightDp = adSpot.adInfo.height

    // Adaptive spots stretch to the parent's width and fixed ones wrap their content; both are
    // centered.
    protected fun addAdView(adView: View) {
        addView(adView, LayoutParams(
            if (adSpot.adInfo.isAdaptive) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT, TRUE)
        })
    }

    // region listener

    private var mAdListener: WeakReference<AdListener>? = null
    // The listener is held through a WeakReference. If nothing else keeps it alive it can be
    // collected, after which the getter returns null and every notify call does nothing.
    override var adListener: AdListener?
        get() { return mAdListener?.get() }
        set(value) {
            mAdListener = if (value != null) WeakReference(value) else null
        }

    protected fun notifyOnAdClicked() {
        adListener?.onAdClicked()
    }

    protected fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        adListener?.onAdLoaded()
    }

    protected fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    protected fun notifyOnLeftApplication() {
        adListener?.onAdLeftApplication()
    }

    // Yields the listener's class name, or "null" when no listener is set or it has been
    // collected.
    private val listenerInfo: String
        get() { return adListener?.javaClass?.name ?: "null" }

    // endregion

    override fun load(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    override fun onPause(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onStart(activity: Activity) {}

    override fun onStop(activity: Activity) {}

}
