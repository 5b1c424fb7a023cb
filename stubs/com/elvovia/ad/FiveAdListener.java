// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
package com.elvovia.ad;

public interface FiveAdListener {
    void onFiveAdLoad(FiveAdInterface ad);
    void onFiveAdError(FiveAdInterface ad, ErrorCode errorCode);
    void onFiveAdClick(FiveAdInterface ad);
    void onFiveAdClose(FiveAdInterface ad);
    void onFiveAdStart(FiveAdInterface ad);
    void onFiveAdPause(FiveAdInterface ad);
    void onFiveAdResume(FiveAdInterface ad);
    void onFiveAdViewThrough(FiveAdInterface ad);
    void onFiveAdReplay(FiveAdInterface ad);
    void onFiveAdImpressionImage(FiveAdInterface ad);
    void onFiveAdStall(FiveAdInterface ad);
    void onFiveAdRecover(FiveAdInterface ad);

    enum ErrorCode {
        NETWORK_ERROR, NO_CACHED_AD, BAD_APP_ID, STORAGE_ERROR, INTERNAL_ERROR;

        public int toInt() { return ordinal(); }
    }
}
