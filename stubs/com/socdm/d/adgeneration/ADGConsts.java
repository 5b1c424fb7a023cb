// Stand-in for the AdGeneration SDK (com.socdm.d.adgeneration), written from the app's calls: plain, no network, no real ads.
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        NEED_CONNECTION, EXCEED_LIMIT, NO_AD, RECEIVED_FILLER, COMMUNICATION_ERROR, UNKNOWN
    }
}
