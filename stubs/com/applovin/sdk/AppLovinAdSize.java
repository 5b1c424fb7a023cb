// Stand-in for the AppLovin SDK (legacy 9.x API), written from the app's calls: plain, no network, no real ads.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
