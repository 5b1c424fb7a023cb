/*
 * Holds the ad spot slots and wall-ad actions that screens read; each slot starts as
 * AdSpot.nullAdSpot and each action starts with zero counts until a subclass assigns them.
 * createAdSpot turns a location and ad type into a string resource name, reads the spot name from
 * it and registers that with Ad for one activity class.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.U

abstract class AdManager(protected val application: Application) {
    val enabled
        get() = Ad.enabled

    var splashInterstitialAdSpot = AdSpot.nullAdSpot
    var appOpenAdSpot = AdSpot.nullAdSpot
    var moreAppsBannerAdSpot = AdSpot.nullAdSpot
    var footerBannerAdSpot = AdSpot.nullAdSpot
    var challengeResultBannerAdSpot = AdSpot.nullAdSpot
    var challengeResult2BannerAdSpot = AdSpot.nullAdSpot
    var nextWallAdSpot = AdSpot.nullAdSpot
    var retryWallAdSpot = AdSpot.nullAdSpot
    var finishInterstitialAdSpot = AdSpot.nullAdSpot
    var movieRewardAdSpot = AdSpot.nullAdSpot
    var menuCellNative = AdSpot.nullAdSpot
    var menuCell2Native = AdSpot.nullAdSpot

    var appOpenAd: AdSupplier? = null
        protected set
    var isInterstitialShowing = false

    /**
     * Built from the null spot at construction time; reassigning nextWallAdSpot later does not
     * update this action, so subclasses replace both together.
     */
    var nextWallAction = ActionWithWallAd(nextWallAdSpot, 0, 0)
    var retryWallAction = ActionWithWallAd(retryWallAdSpot, 0, 0)

    /**
     * Does nothing in the base class, so calling it leaves every spot as it is.
     */
    open fun setNormalOrJHModeAd(context: Context, jhModeEnabled: Boolean) {
    }

    /**
     * Resolves resource qk_ad_spot_<location>_<lowerRomajiValue>; for example, location footer
     * looks up qk_ad_spot_footer_ followed by the type's value, and the string found there is
     * registered as the spot name.
     */
    fun createAdSpot(targetActivityClass: Class<out Activity>, location: String, type: AdType): AdSpot {
        val resourceName = String.format("qk_ad_spot_%s_%s", location, type.lowerRomajiValue)
        val spotName = application.getString(U.UI.stringId(application, resourceName))
        return Ad.registerAdSpot(targetActivityClass, spotName, type)
    }
}
