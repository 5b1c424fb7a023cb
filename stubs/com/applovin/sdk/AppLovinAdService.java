// Stand-in for the AppLovin SDK (legacy 9.x API), written from the app's calls: plain, no network, no real ads.
// loadNextAd hands a placeholder ad to the listener on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // This never fails and needs no network, unlike a real load.
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd() {}));
    }
}
