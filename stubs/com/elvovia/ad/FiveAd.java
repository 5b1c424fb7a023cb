// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
// d() = is initialised, c(ctx, config) = initialise, b() = the instance, a(enabled) = sound on or off.
package com.elvovia.ad;

import android.content.Context;

public class FiveAd {
    private static FiveAd instance;

    public static boolean d() { return instance != null; }

    public static void c(Context context, FiveAdConfig config) { if (instance == null) instance = new FiveAd(); }

    public static FiveAd b() { return instance; }

    public void a(boolean enabled) {}
}
