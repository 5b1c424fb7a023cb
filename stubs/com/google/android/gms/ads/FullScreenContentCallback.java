// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
    public void onAdShowedFullScreenContent() {}
}
