// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
package com.elvovia.ad;

public enum FiveAdFormat {
    IN_FEED, CUSTOM_LAYOUT, VIDEO_REWARD
}
