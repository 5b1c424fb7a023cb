// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
// One placeholder ad: a headline and a call to action, no media, images, icon, price, store, rating or advertiser.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;
import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {
    private final MediaContent mediaContent = new MediaContent();

    public MediaContent getMediaContent() { return mediaContent; }
    public List<NativeAd.Image> getImages() { return new ArrayList<>(); }
    public String getHeadline() { return "Ad"; }
    public String getBody() { return ""; }
    public String getCallToAction() { return "Open"; }
    public NativeAd.Image getIcon() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }
    public String getAdvertiser() { return null; }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
