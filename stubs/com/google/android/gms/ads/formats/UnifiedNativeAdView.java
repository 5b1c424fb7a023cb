// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
// The root of a native ad layout; it only holds the asset views and the ad set on it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View imageView, headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView, advertiserView;

    public UnifiedNativeAdView(Context context) { super(context); }
    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView v) { mediaView = v; }
    public View getImageView() { return imageView; }
    public void setImageView(View v) { imageView = v; }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public View getPriceView() { return priceView; }
    public void setPriceView(View v) { priceView = v; }
    public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(View v) { starRatingView = v; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View v) { storeView = v; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    /**
     * The ad is dropped; the SDK binds it to the asset views to track clicks.
     */
    public void setNativeAd(UnifiedNativeAd ad) {}
}
