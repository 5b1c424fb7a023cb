/*
 * Turns ads on from a boolean resource and, when they are on, registers the ad networks and fills
 * every spot field of AdManager through createAdSpot. Construction sets the normal spots first and
 * switches to JH-mode spots only when the JH policy is enabled and its cached flag is set.
 * setNormalOrJHModeAd can swap the spot sets again later, but Ad.adSpotCreated and the app open ad
 * run only once, for the set chosen during construction. Subclasses add networks through
 * addOtherRegisterNetwork, which runs inside this constructor.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Application
import android.content.Context

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork
import jp.co.renmeto.app_kit.ad.AppLovinAdNetwork
import jp.co.renmeto.app_kit.ad.FiveAdNetwork
import jp.co.renmeto.app_kit.ad.IMobileAdNetwork
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.feature.GooglePlayJhModeFeature
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.study.StudyActivity2

open class ValidAdManager(application: Application): AdManager(application) {
    init {
        // Everything below depends on this flag; when it is false, no network is registered, every
        // spot stays AdSpot.nullAdSpot and appOpenAd stays null.
        Ad.enabled = application.resources.getBoolean(R.bool.qk_ad_enabled)

        if (Ad.enabled) {
            Ad.registerNetwork(IMobileAdNetwork(application.getString(R.string.qk_ad_network_IMobile_publisher_id),
                    application.getString(R.string.qk_ad_network_IMobile_media_id)))

            val admobAppId = application.getString(R.string.qk_ad_network_AdMob_app_id)
            // AdMob is registered only when its app id resource is non-empty, while the other
            // networks here are registered unconditionally.
            if (!admobAppId.isEmpty()) {
                Ad.registerNetwork(AdMobAdNetwork(application))
            }

            Ad.registerNetwork(AppKitAdNetwork())
            Ad.registerNetwork(FiveAdNetwork(application.getString(R.string.qk_ad_network_Five_media_id)))
            Ad.registerNetwork(AppLovinAdNetwork())
            Ad.registerNetwork(AdGenerationAdNetwork())

            // This is called from this class's init, so an override runs before the subclass's own
            // property initializers and must not rely on its fields.
            addOtherRegisterNetwork(application)

            // 一旦 Normal モードの広告に設定しておく（その後キャッシュがあればJHモードの広告に切り替える）
            setNormalModeAd(application)

            // Google PlayのJHモードポリシーに対応している場合
            if (GooglePlayJhModeFeature.isJhModePolicyEnabled) {
                // The JH set replaces the normal one only when the cached flag is also set; with
                // the policy on but no cached flag, the normal spots assigned above remain.
                if (GooglePlayJhModeFeature.isCachedEnabled) {
                    setNormalOrJHModeAd(application, true)
                }
            } else {
                setNormalModeAd(application)
            }

            // This runs after the initial spot set is in place, so a later setNormalOrJHModeAd
            // call creates its spots after this point.
            Ad.adSpotCreated(application)

            // The app open ad is created only once, here; a later switch of appOpenAdSpot through
            // setNormalOrJHModeAd does not rebuild it.
            if (appOpenAdSpot.enabled) {
                appOpenAd = appOpenAdSpot.adNetwork.createAppOpenAd(application, appOpenAdSpot)
            }
        }
    }

    /**
     * No-op hook for subclasses to register extra networks; it runs after the built-in networks
     * and before any spot is created.
     */
    open fun addOtherRegisterNetwork(context: Context) {
    }

    /**
     * Passing true registers the JH-mode spots and false falls back to the normal set; both paths
     * reassign all twelve spot fields and both wall actions.
     */
    override fun setNormalOrJHModeAd(context: Context, jhModeEnabled: Boolean) {
        if (jhModeEnabled) {
            // This branch applies neither the kids AdMob configuration nor the kids next-wall
            // counts, whatever KidsModeFeature reports.
            AdMobAdNetwork.setJHModeConfiguration()

            splashInterstitialAdSpot = createAdSpot(SplashActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_splash_interstitial, "splash"),
                    AdType.INTERSTITIAL)

            // The app open spot's JH choice follows the splash interstitial resource, and in JH
            // mode it targets SplashActivity rather than CommonActivity.
            appOpenAdSpot = createAdSpot(SplashActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_splash_interstitial, "app_open"),
                    AdType.APP_OPEN)

            moreAppsBannerAdSpot = createAdSpot(CommonActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_more_apps_banner, "more_apps"),
                    AdType.BANNER)

            footerBannerAdSpot = createAdSpot(CommonActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_footer_banner, "footer"),
                    AdType.BANNER)

            challengeResultBannerAdSpot = createAdSpot(ChallengeActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_challenge_result_banner, "challenge_result"),
                    AdType.BANNER)

            challengeResult2BannerAdSpot = createAdSpot(ChallengeActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_challenge_result2_banner, "challenge_result2"),
                    AdType.BANNER)

            nextWallAdSpot = createAdSpot(ChallengeActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_next_wall, "next"), AdType.WALL)
            // Each wall action is rebuilt right after its spot because an ActionWithWallAd keeps
            // the spot it was built with.
            nextWallAction = ActionWithWallAd(nextWallAdSpot, 3, 3)

            retryWallAdSpot = createAdSpot(ChallengeActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_retry_wall, "retry"), AdType.WALL)
            retryWallAction = ActionWithWallAd(retryWallAdSpot, 1, 1)

            finishInterstitialAdSpot = createAdSpot(StudyActivity2::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_finish_interstitial, "finish"),
                    AdType.INTERSTITIAL)

            movieRewardAdSpot = createAdSpot(ChallengeActivity::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_challenge_answer_movie_reward,
                    "challenge_answer"), AdType.MOVIE_REWARD)

            menuCellNative = createAdSpot(StudyActivity2::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_menu_cell_native,
                    "menu_cell"), AdType.NATIVE)

            menuCell2Native = createAdSpot(StudyActivity2::class.java,
                    adSpotStringFrom(context, R.string.qk_ad_spot_jh_mode_menu_cell2_native,
                    "menu_cell2"), AdType.NATIVE)
        } else {
            setNormalModeAd(context)
        }
    }

    private fun setNormalModeAd(context: Context) {
        splashInterstitialAdSpot = createAdSpot(SplashActivity::class.java, "splash", AdType.INTERSTITIAL)

        appOpenAdSpot = createAdSpot(CommonActivity::class.java, "app_open", AdType.APP_OPEN)

        moreAppsBannerAdSpot = createAdSpot(CommonActivity::class.java, "more_apps", AdType.BANNER)

        footerBannerAdSpot = createAdSpot(CommonActivity::class.java, "footer", AdType.BANNER)

        challengeResultBannerAdSpot = createAdSpot(ChallengeActivity::class.java, "challenge_result", AdType.BANNER)

        challengeResult2BannerAdSpot = createAdSpot(ChallengeActivity::class.java, "challenge_result2", AdType.BANNER)

        nextWallAdSpot = createAdSpot(ChallengeActivity::class.java, "next", AdType.WALL)
        // Kids mode also switches AdMob to its kids configuration and builds the next wall action
        // with 1, 2 instead of 3, 3.
        if (KidsModeFeature.isKidsModeEnabled(context)) {
            AdMobAdNetwork.setKidsModeConfiguration()
            nextWallAction = ActionWithWallAd(nextWallAdSpot, 1, 2)
        } else {
            nextWallAction = ActionWithWallAd(nextWallAdSpot, 3, 3)
        }

        retryWallAdSpot = createAdSpot(ChallengeActivity::class.java, "retry", AdType.WALL)
        // The retry action uses 1, 1 in both the normal and JH sets.
        retryWallAction = ActionWithWallAd(retryWallAdSpot, 1, 1)

        finishInterstitialAdSpot = createAdSpot(StudyActivity2::class.java, "finish", AdType.INTERSTITIAL)

        movieRewardAdSpot = createAdSpot(ChallengeActivity::class.java, "challenge_answer", AdType.MOVIE_REWARD)

        menuCellNative = createAdSpot(StudyActivity2::class.java, "menu_cell", AdType.NATIVE)

        menuCell2Native = createAdSpot(StudyActivity2::class.java, "menu_cell2", AdType.NATIVE)
    }

    /**
     * Returns the location name for createAdSpot: spotName itself, or spotName prefixed with
     * jh_mode_ when AppUtils.isNotEmpty accepts the JH resource string. For example, footer with a
     * filled qk_ad_spot_jh_mode_footer_banner gives jh_mode_footer, which createAdSpot looks up as
     * qk_ad_spot_jh_mode_footer_ followed by the banner type's lowerRomajiValue.
     */
    private fun adSpotStringFrom(context: Context, jhAdSpotStringId: Int, spotName: String): String {
        var adSpotName = spotName
        if (AppUtils.isNotEmpty(context.getString(jhAdSpotStringId))) {
            adSpotName = "jh_mode_" + adSpotName
        }
        return adSpotName
    }
}
