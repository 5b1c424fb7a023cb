// Stand-in for the AppLovin SDK (legacy 9.x API), written from the app's calls: plain, no network, no real ads.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    /**
     * This does nothing here. The real call starts the SDK.
     */
    public static void initializeSdk(Context context) {}

    public static AppLovinSdk getInstance(Context context) { return instance; }

    public AppLovinAdService getAdService() { return adService; }
}
