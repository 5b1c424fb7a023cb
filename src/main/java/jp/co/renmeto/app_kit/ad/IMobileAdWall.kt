/*
 * Base for i-mobile full-screen services; constructing one registers the spot, and it starts
 * fetching immediately only if flagged for preload.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.imobile.sdkads.android.ImobileSdkAd

abstract class IMobileAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    init {
        ImobileSdkAd.registerSpotFullScreen(
            activity,
            adSpot.publisherID,
            adSpot.mediaID,
            adSpot.environmentalSpotID
        )
        if (adSpot.adInfo.isPreload) ImobileSdkAd.start(adSpot.environmentalSpotID)
    }
}
