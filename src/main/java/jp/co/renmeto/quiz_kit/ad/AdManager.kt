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

    var SplashInterstitialAdSpot = AdSpot.nullAdSpot
    var AppOpenAdSpot = AdSpot.nullAdSpot
    var MoreAppsBannerAdSpot = AdSpot.nullAdSpot
    var FooterBannerAdSpot = AdSpot.nullAdSpot
    var ChallengeResultBannerAdSpot = AdSpot.nullAdSpot
    var ChallengeResult2BannerAdSpot = AdSpot.nullAdSpot
    var NextWallAdSpot = AdSpot.nullAdSpot
    var RetryWallAdSpot = AdSpot.nullAdSpot
    var FinishInterstitialAdSpot = AdSpot.nullAdSpot
    var MovieRewardAdSpot = AdSpot.nullAdSpot
    var MenuCellNative = AdSpot.nullAdSpot
    var MenuCell2Native = AdSpot.nullAdSpot

    var appOpenAd: AdSupplier? = null
        protected set
    var isInterstitialShowing = false

    /**
     * Built from the null spot at construction time; reassigning NextWallAdSpot later does not
     * update this action, so subclasses replace both together.
     */
    var NextWallAction = ActionWithWallAd(NextWallAdSpot, 0, 0)
    var RetryWallAction = ActionWithWallAd(RetryWallAdSpot, 0, 0)

    open fun setNormalOrJHModeAd(context: Context, jhModeEnabled: Boolean) {
    }

    /**
     * Resolves the spot name from a string resource named qk_ad_spot_<location>_<type>, e.g.
     * location "footer" gives qk_ad_spot_footer_ plus the type's romaji value.
     */
    fun createAdSpot(targetActivityClass: Class<out Activity>, location: String, type: AdType): AdSpot {
        val s = String.format("qk_ad_spot_%s_%s", location, type.lowerRomajiValue)
        val spotName = application.getString(U.UI.stringId(application, s))
        return Ad.registerAdSpot(targetActivityClass, spotName, type)
    }
}
