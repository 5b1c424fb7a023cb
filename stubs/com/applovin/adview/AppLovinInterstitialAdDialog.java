// Stand-in for the AppLovin SDK (legacy 9.x API), written from the app's calls: plain, no network, no real ads.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {
    void setAdDisplayListener(AppLovinAdDisplayListener listener);
    void showAndRender(AppLovinAd ad);
}
