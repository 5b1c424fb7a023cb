/*
 * An ad spot that, when constructed, also registers a banner spot for the same activity class and
 * spot ID through Ad.registerAdSpot and keeps it in innerBannerAdSpot. The shorter constructor
 * passes enabled as true.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

class AppKitAdSpot : AdSpot {
    val innerBannerAdSpot : AdSpot
    constructor(targetActivityClass:Class<out Activity>, adNetwork:AdNetwork, adType:AdType, adInfo: AdInfo, publisherID:String, mediaID:String, spotID:String) : this(true, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID)
    constructor(enabled:Boolean, targetActivityClass:Class<out Activity>, adNetwork:AdNetwork, adType: AdType, adInfo: AdInfo, publisherID:String, mediaID:String, spotID:String) : super(enabled, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID) {
        innerBannerAdSpot = Ad.registerAdSpot(targetActivityClass, spotID, AdType.BANNER)
    }
}
