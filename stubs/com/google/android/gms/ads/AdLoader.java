// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
// loadAd hands one placeholder native ad to the listener set, then reports onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder b) { builder = b; }

    /**
     * Never fails, unlike the SDK when no ad fills.
     */
    public void loadAd(AdRequest request) {
        AdRequest.post(() -> {
            if (builder.nativeListener != null) builder.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) { nativeListener = l; return this; }
        public Builder withAdListener(AdListener l) { adListener = l; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
