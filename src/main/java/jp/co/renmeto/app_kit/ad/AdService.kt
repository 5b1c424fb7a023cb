/*
 * Base class for ad services. Subclasses drive the SDK and report events through the protected
 * notify methods, which update state and forward to the optional adListener. load resets
 * adLoadOrErrorEventOccurred, and notifyOnAdLoaded or notifyOnAdFailedToLoad sets it, so the flag
 * tells whether the latest load has finished either way.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

abstract class AdService(val activity: Activity, override val adSpot: AdSpot) : AdSupplier {
    private var adShowed = false
    /**
     * False from load until the first loaded or failed event. A later load clears it again.
     */
    override var adLoadOrErrorEventOccurred = false

    /**
     * Never changed in this class, so isFullScreen returns false unless a subclass overrides that
     * method.
     */
    private var isFullScreen = false

    override var adListener: AdListener? = null

    open fun isFullScreen(): Boolean {
        return isFullScreen;
    }

    protected fun notifyOnLeftApplication() {
        if (adListener != null) adListener?.onAdLeftApplication()
    }

    override fun onStart(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onStop(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onDestroy(activity: Activity) {}

    override fun load(activity: Activity) {
        adLoadOrErrorEventOccurred = false
    }

    abstract fun show()


    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccurred = true
        if (adListener != null) adListener?.onAdLoaded()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccurred = true
        if (adListener != null) adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdClicked() {
        if (adListener != null) adListener?.onAdClicked()
    }

    protected fun notifyOnAdClosed() {
        adShowed = true
        if (adListener != null) adListener?.onAdClosed()
    }

    protected fun notifyOnAdCompleted() {
        if (adListener != null) adListener?.onAdCompleted()
    }

    protected fun notifyOnAdOpened() {
        if (adListener != null) adListener?.onAdOpened()
    }

    companion object {
        /**
         * Settable only inside the companion, so other code can read it but cannot change it.
         */
        var DEFAULT_TIMEOUT = 3000
            private set
    }

    abstract fun isReady(): Boolean
}
