/*
 * Shows an ad spot's view full-screen inside a dialog, with a close button on top. newInstance
 * stores the spot in the fragment arguments. onCreateView reads the spot back, builds the AdView,
 * attaches a forwarding listener, starts the load and overlays the close button. Ad events are
 * passed on to adListener, and a successful load also sets isReady, so callers can either poll or
 * listen.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R

open class AppKitBannerInterstitialDialogFragment : DialogFragment() {
    /**
     * Receives the forwarded ad events. It may stay null, and then events are dropped. Only code
     * in this module can set it.
     */
    var adListener: AdListener? = null
        internal set
    /**
     * Set to true when the AdView reports onAdLoaded. Nothing in this class resets it.
     */
    var isReady = false
        private set

    /**
     * Requires non-null arguments, or the !! throws. A bundle without the "adSpot" key yields
     * AdSpot.nullAdSpot.
     */
    protected fun getAdSpotOnCreateView(args: Bundle?): AdSpot {
        return args!!.getParcelable("adSpot") ?: AdSpot.nullAdSpot
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.ak_ad_interstitial)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val adSpot = getAdSpotOnCreateView(arguments)
        val adView = adSpot.createAdView(activity!!)
        // The listener is attached before load, so an early onAdLoaded or load failure is not
        // missed.
        setAdListenerOnCreateView(adView)
        adView.load(activity!!)
        val bgcolor = Color.argb(255, 10, 10, 10)
        val closeButton = ImageButton(activity!!)
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY)
        closeButton.setImageResource(R.drawable.ak_close_button)
        closeButton.setPadding(0, 0, 0, 0)
        // The button is a square of qk_button_size pixels, pinned to the top-left corner through
        // RelativeLayout rules. It shares the dark background set on the ad view.
        val size = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(
                size, size)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        adView.setBackgroundColor(bgcolor)
        closeButton.setBackgroundColor(bgcolor)
        adView.addView(closeButton, params)
        setCloseButtonListenerOnCreateView(closeButton)
        return adView
    }

    protected fun setAdListenerOnCreateView(adView: AdView) {
        adView.adListener = (object:AdListener() {
            override fun onAdClicked() {
                if(adListener != null) adListener!!.onAdClicked()
            }

            override fun onAdClosed() {
                if(adListener != null) adListener!!.onAdClosed()
            }

            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                if(adListener != null) adListener!!.onAdFailedToLoad(errorCode, errorDescription)
            }

            override fun onAdLeftApplication() {
                if(adListener != null) adListener!!.onAdLeftApplication()
            }

            override fun onAdLoaded() {
                isReady = true
                if(adListener != null) adListener!!.onAdLoaded()
            }
        })
    }

    protected fun setCloseButtonListenerOnCreateView(closeButton: ImageButton) {
        closeButton.setOnClickListener {
            // Clicking the button notifies the listener before the dialog is dismissed.
            if(adListener != null)  adListener!!.onAdClosed()
            dialog?.let { onDismiss(it) }
        }
    }

    companion object {
        fun newInstance(adSpot : AdSpot) : AppKitBannerInterstitialDialogFragment{
            val dialog = AppKitBannerInterstitialDialogFragment()
            val args = Bundle()
            args.putParcelable("adSpot", adSpot)
            dialog.arguments = args
            return dialog
        }
    }
}
