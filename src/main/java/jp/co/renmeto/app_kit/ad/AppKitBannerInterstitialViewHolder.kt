/*
 * Builds an ad spot's view once, at construction, and shows it as a full-screen window through
 * WindowManager, with a close button placed over the ad. init creates the AdView first, then calls
 * createView, then createCloseButton. Both hooks are open, so subclasses can wrap the ad or
 * restyle the button, but their overrides run during construction. show adds view to the window
 * and hide removes it, so hide has to follow a show.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R

open class AppKitBannerInterstitialViewHolder(activity: Activity, val adSpot: AdSpot) {
    val adView: AdView
    val view: View
    /**
     * Holds whatever createCloseButton returned. No click listener is set here, so the owner must
     * attach one.
     */
    val closeButton: View

    protected open fun createView(activity: Activity, adView: AdView):View {
        return adView
    }

    protected open fun createCloseButton(activity: Activity, adView: AdView):View {
        val bgcolor = Color.argb(255, 10, 10, 10)
        val closeButton = ImageButton(activity)
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY)
        closeButton.setImageResource(R.drawable.ak_close_button)
        closeButton.setPadding(0, 0, 0, 0)
        val size = activity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(
                size, size)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        adView.setBackgroundColor(bgcolor)
        closeButton.setBackgroundColor(bgcolor)
        adView.addView(closeButton, params)
        return closeButton
    }

    fun hide(){
        val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.removeView(view)
    }

    /**
     * Gravity LEFT|TOP with x and y at 0 and MATCH_PARENT in both dimensions makes the window
     * cover the whole screen. FLAG_LAYOUT_IN_SCREEN and FLAG_FULLSCREEN let it lay out over the
     * full display with the status bar hidden.
     */
    open fun show(){
        val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams()
        params.gravity = Gravity.LEFT or Gravity.TOP
        params.x = 0
        params.y = 0
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        windowManager.addView(view, params)
    }

    init{
        adView= adSpot.createAdView(activity)
        view = createView(activity, adView)
        closeButton = createCloseButton(activity, adView)
    }
}
