// Stand-in for the AdGeneration SDK (com.socdm.d.adgeneration), written from the app's calls: plain, no network, no real ads.
package com.socdm.d.adgeneration;

public interface ADGListener {
    void onReceiveAd();
    void onFailedToReceiveAd(ADGConsts.ADGErrorCode code);
}
