// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
package com.elvovia.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    /** The ad formats the app uses. */
    public EnumSet<FiveAdFormat> b = EnumSet.noneOf(FiveAdFormat.class);

    public FiveAdConfig(String appId) {}
}
