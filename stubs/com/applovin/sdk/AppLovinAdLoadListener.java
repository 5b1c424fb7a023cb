// Stand-in for the AppLovin SDK (legacy 9.x API), written from the app's calls: plain, no network, no real ads.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
    void failedToReceiveAd(int errorCode);
}
