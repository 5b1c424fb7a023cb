// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
package com.elvovia.ad;

public interface FiveAdInterface {
    void setListener(FiveAdListener listener);

    /** Loads the ad. */
    void a();
}
