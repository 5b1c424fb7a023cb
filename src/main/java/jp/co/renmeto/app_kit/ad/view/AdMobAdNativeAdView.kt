/*
 * Loads an AdMob unified native ad and shows it in a layout the caller supplies. load builds an
 * AdLoader for the spot's ID. When an ad arrives, the loader inflates the layout, fills it through
 * populateUnifiedNativeAdView and swaps it in as the only child. A separate listener turns load,
 * failure, close and leave-application events into base class notifications and ignores
 * onAdOpened. The layout's root must be a UnifiedNativeAdView, and its children are found by the
 * apk_admob_ad_native IDs.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.ad.R

class AdMobAdNativeAdView(activity: Activity, adSpot: AdSpot, @LayoutRes layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {
    /**
     * Registers each asset view with the UnifiedNativeAdView and fills it. setNativeAd runs only
     * after every view is registered. Views missing from the layout come back null, and the safe
     * calls skip them.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        val mediaContent = nativeAd.mediaContent
        val vc = mediaContent.videoController
        vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                super.onVideoEnd()
            }
        })

        // Get the video and image assets.
        val videoView = adView.findViewById<MediaView>(R.id.apk_admob_ad_native_media)
        val imageView = adView.findViewById<ImageView>(R.id.apk_admob_ad_native_image)
        // When the ad has video, the MediaView is registered and the image view is hidden.
        // Otherwise the first of the ad's images, if there is one, goes into the image view and
        // the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.mediaView = videoView
            imageView?.visibility = View.GONE
        } else {
            adView.imageView = imageView
            videoView?.visibility = View.GONE
            val images = nativeAd.images
            if (images.size > 0) {
                imageView?.setImageDrawable(images[0].drawable)
            }
        }
        adView.headlineView = adView.findViewById(R.id.apk_admob_ad_native_headline)
        adView.bodyView = adView.findViewById(R.id.apk_admob_ad_native_body)
        adView.callToActionView = adView.findViewById(R.id.apk_admob_ad_native_call_to_action)
        adView.iconView = adView.findViewById(R.id.apk_admob_ad_native_app_icon)
        adView.priceView = adView.findViewById(R.id.apk_admob_ad_native_price)
        adView.starRatingView = adView.findViewById(R.id.apk_admob_ad_native_stars)
        adView.storeView = adView.findViewById(R.id.apk_admob_ad_native_store)
        adView.advertiserView = adView.findViewById(R.id.apk_admob_ad_native_advertiser)

        (adView.headlineView as TextView?)?.text = nativeAd.headline
        (adView.bodyView as TextView?)?.text = nativeAd.body
        (adView.callToActionView as Button?)?.text = nativeAd.callToAction

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.icon == null) {
            // A missing icon collapses its view with GONE. A missing price, store, rating or
            // advertiser uses INVISIBLE, which keeps its space in the layout.
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)?.setImageDrawable(nativeAd.icon.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as TextView?)?.text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.INVISIBLE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as TextView?)?.text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar?)?.rating = (nativeAd.starRating ?: 0.toDouble()).toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView?)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }
    override fun load(activity: Activity) {
        // The spot's environmental ID serves as the AdMob ad unit ID for this loader.
        val builder = AdLoader.Builder(activity, adSpot.environmentalSpotID)
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val adView = LayoutInflater.from(activity).inflate(layoutResId, null) as UnifiedNativeAdView
            populateUnifiedNativeAdView(unifiedNativeAd, adView)
            // Clearing the existing children first makes each newly loaded ad replace the previous
            // one rather than sit beside it.
            removeAllViews()
            addAdView(adView)
        }
        val adLoader =
            builder.withAdListener(object : AdListener() {
                override fun onAdClosed() {
                    this@AdMobAdNativeAdView.notifyOnAdClosed()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // The integer error code is forwarded with the reason string that
                    // AdMobAdNetwork gives for it.
                    this@AdMobAdNativeAdView.notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
                }

                override fun onAdLeftApplication() {
                    this@AdMobAdNativeAdView.notifyOnLeftApplication()
                }

                override fun onAdLoaded() {
                    this@AdMobAdNativeAdView.notifyOnAdLoaded()
                }

                override fun onAdOpened() {
                }
            }).build()
        // Nothing loads until this call; the request itself comes from
        // AdMobAdNetwork.buildRequest.
        adLoader.loadAd(AdMobAdNetwork.buildRequest())
    }
}
