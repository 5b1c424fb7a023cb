/*
 * Builds and routes ad spots for the Five SDK and starts that SDK once per process instance of
 * this network. createSpot accepts only banner, interstitial and wall spots, and records each
 * spot's Five format in validAdTypes. A later loadFive call copies that set into the SDK config,
 * so spots created after the first load do not change it. The load can come from onAdSpotCreated,
 * or from activityOnCreate when the activity is StudyActivity2 or DrillChallengeListActivity. The
 * mLoaded flag makes every call after the first do nothing.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.FiveAdFormat

import java.util.EnumSet

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.FiveAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.ad.R
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.study.StudyActivity2
import jp.co.renmeto.quiz_kit.util.U

class FiveAdNetwork(private val mediaID: String) : AdNetwork() {
    /**
     * Set by loadFive before the SDK calls, so repeated or concurrent-looking calls from both
     * triggers run the setup at most once.
     */
    private var mLoaded = false
    /**
     * Collects formats across all createSpot calls; the set removes duplicates, so many in-feed
     * banners still add IN_FEED once.
     */
    val validAdTypes: HashSet<FiveAdFormat> = HashSet(3)

    /**
     * Throws for any adType other than BANNER, INTERSTITIAL or WALL.
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // The enabled flag is what lets onAdSpotCreated go on to loadFive.
        enabled = true
        val spot = if (adType == AdType.BANNER) {
            if (spotID.endsWith("CUSTOM_LAYOUT")) {
                // replace removes every occurrence, not just the suffix: "123CUSTOM_LAYOUT"
                // becomes "123".
                val cutSpotID = spotID.replace("CUSTOM_LAYOUT", "")
                AdSpot(targetActivityClass, this, adType, adInfo, "", mediaID, cutSpotID).apply {
                    this.infoTag = FiveAdFormat.CUSTOM_LAYOUT
                    validAdTypes.add(FiveAdFormat.CUSTOM_LAYOUT)
                }
            } else {
                //タブレット以外では 300x250 の adaptive 枠を 318x265 に広げる
                val expandAdInfo =
                    if (adInfo.width == 300 && adInfo.height == 250 && adInfo.isAdaptive && !U.UI.isTablet) {
                        // 340 - 22 is 318, giving 318x265 with the adaptive flag forced on and the
                        // preload flag carried over; a 320x50 or any tablet spot keeps its
                        // original AdInfo.
                        AdInfo(340 - 22, 265, true, adInfo.isPreload)
                    } else {
                        adInfo
                    }
                AdSpot(targetActivityClass, this, adType, expandAdInfo, "", mediaID, spotID).apply {
                    this.infoTag = FiveAdFormat.IN_FEED
                    validAdTypes.add(FiveAdFormat.IN_FEED)
                }
            }
        } else if (adType == AdType.INTERSTITIAL || adType == AdType.WALL) {
            // Interstitial and wall spots register VIDEO_REWARD but get no infoTag.
            validAdTypes.add(FiveAdFormat.VIDEO_REWARD)
            AdSpot(targetActivityClass, this, adType, adInfo, "", mediaID, spotID)
        } else {
            throw (AdSpot.InvalidAdSpotException("FiveAd only support Banner or Interstitial"))
        }
        return spot
    }

    override fun onAdSpotCreated(context: Context) {
        if (!enabled) return
        loadFive(context)
    }

    override fun activityOnCreate(activity: Activity) {
        // Skips when already loaded or before any spot was created; the empty check also keeps
        // EnumSet.copyOf below from receiving an empty collection, which throws.
        if (mLoaded || validAdTypes.isEmpty()) return
        when (activity) {
            is StudyActivity2, is DrillChallengeListActivity -> {
                loadFive(activity.applicationContext)
            }
            else -> {
            }
        }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // Only INTERSTITIAL and WALL get a Five service; banners fall through to NullAdService.
        return when {
            adSpot.adType === AdType.INTERSTITIAL ->
                FiveAdInterstitial(activity, adSpot)
            adSpot.adType === AdType.WALL ->
                FiveAdWall(activity, adSpot)
            else ->
                NullAdService(activity, adSpot)
        }
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return FiveAdView(activity, adSpot)
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return NullAdAppOpen(adSpot)
    }

    override fun createNativeAdView(
        activity: Activity,
        adSpot: AdSpot,
        layoutResId: Int
    ): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

    override fun frameBackgroundDrawableResID(): Int {
        return R.drawable.qk_five_frame_background
    }

    fun loadFive(context: Context) {
        if (mLoaded) return
        mLoaded = true
        val config = FiveAdConfig(mediaID)
        // Snapshot of the formats known at this moment.
        config.b = EnumSet.copyOf(validAdTypes)
        // FiveAd.c and FiveAd.b().a(false) run only when FiveAd.d() returns false.
        if (!FiveAd.d()) {
            FiveAd.c(context, config)
            FiveAd.b().a(false)
        }
    }
}
