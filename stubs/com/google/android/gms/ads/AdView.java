// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
// A banner is a plain empty view of the banner's size; loadAd reports onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener l) { adListener = l; }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.getWidth() * density));
        setMinimumHeight((int) (size.getHeight() * density));
    }

    /**
     * Always succeeds; the SDK may report onAdFailedToLoad instead.
     */
    public void loadAd(AdRequest request) {
        AdRequest.post(() -> { if (adListener != null) adListener.onAdLoaded(); });
    }

    public void resume() {}
    public void pause() {}
    public void destroy() {}
}
