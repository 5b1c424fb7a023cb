// Stand-in for the AppLovin SDK (legacy 9.x API), written from the app's calls: plain, no network, no real ads.
// showAndRender reports the ad displayed, then hidden as if closed at once; without an ad it does nothing.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener listener;

            public void setAdDisplayListener(AppLovinAdDisplayListener l) { listener = l; }

            public void showAndRender(AppLovinAd ad) {
                if (ad == null || listener == null) return;
                listener.adDisplayed(ad);
                // This reports the ad hidden at once. The real ad waits for the user to close it.
                new Handler(Looper.getMainLooper()).post(() -> listener.adHidden(ad));
            }
        };
    }
}
