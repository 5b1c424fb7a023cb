// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdError adError);
    void onAdOpened();
    void onAdClosed();
    void onAdClicked();
}
