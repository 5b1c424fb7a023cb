/*
 * Adapts the Google Mobile Ads SDK to the kit's AdNetwork contract. Construction initializes the
 * SDK and its global request configuration, and the factory methods map each AdSpot to an
 * AdMob-backed service, banner view, native view or app-open supplier. Banner views created for an
 * activity are kept in a per-activity list, so that activityOnPause, activityOnResume and
 * activityOnDestroy can forward to them. This tracking works only if activityOnCreate ran for the
 * activity before createAdView. The companion holds helpers the ad classes share: a fresh
 * AdRequest, error-code descriptions and two ways to tighten content settings.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/// AdMob型広告ネットワーク
class AdMobAdNetwork(context: Context) : AdNetwork() {
    /**
     * Banner views for each live activity. An entry exists from activityOnCreate until
     * activityOnDestroy removes it, so the map does not keep finished activities.
     */
    private val mAdViewHolders = HashMap<Activity, ArrayList<AdMobAdView>>()

    override fun activityOnCreate(activity: Activity) {
        // Creates the list only when it is absent, so a repeated create for the same activity
        // keeps the views already registered.
        if (this.mAdViewHolders[activity] == null) {
            this.mAdViewHolders[activity] = ArrayList(2)
        }
    }

    override fun activityOnDestroy(activity: Activity) {
        // Destroys every tracked view before dropping the entry. An activity that was never
        // registered is ignored.
        this.mAdViewHolders[activity]?.let { holders ->
            holders.forEach {
                it.destroy()
            }
            this.mAdViewHolders.remove(activity)
        }
    }

    /**
     * Pause and resume are forwarded to each tracked banner. Services and native views made by
     * this class are not in the list and get no forwarding here.
     */
    override fun activityOnPause(activity: Activity) {
        this.mAdViewHolders[activity]?.let { holders ->
            holders.forEach {
                it.onPause(activity)
            }
        }
    }

    override fun activityOnResume(activity: Activity) {
        this.mAdViewHolders[activity]?.let { holders ->
            holders.forEach {
                it.onResume(activity)
            }
        }
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // Chooses the service by adType. WALL is served by an interstitial-based wall, and any
        // type without a case here, such as BANNER, gets a NullAdService.
        return when {
            adSpot.adType == AdType.INTERSTITIAL -> {
                AdMobAdInterstitial(activity, adSpot)
            }
            adSpot.adType == AdType.WALL -> {
                AdMobAdWall(activity, adSpot)
            }
            adSpot.adType == AdType.MOVIE_REWARD -> {
                AdMobAdMovieReward(activity, adSpot)
            }
            else -> {
                NullAdService(activity, adSpot)
            }
        }
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        // holders is null when activityOnCreate has not run for this activity. The view is still
        // returned, but it then receives no pause, resume or destroy calls.
        val holders = this.mAdViewHolders[activity]

        val adView = AdMobAdView(activity, adSpot)
        holders?.add(adView)

        return adView
    }

    override fun createAppOpenAd(application: Application, adSpot: AdSpot): AdSupplier {
        return AdMobAdAppOpenAd(application, adSpot)
    }

    override fun createNativeAdView(
        activity: Activity,
        adSpot: AdSpot,
        layoutResId: Int
    ): NativeAdView {
        // Native views are not added to mAdViewHolders, so this class does not forward lifecycle
        // calls to them.
        return AdMobAdNativeAdView(activity, adSpot, layoutResId)
    }

    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        // Creating a spot also marks the network enabled.
        this.enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    init {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context)
        // App volume is set on the SDK's 0-to-1 scale, so ads play at 0.1 of full volume.
        MobileAds.setAppVolume(0.1.toFloat())
        // The current configuration is copied into a builder before the test device IDs are added,
        // so settings already present are kept. Devices on this list receive test ads from the
        // SDK.
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTestDeviceIds(
                    listOf(
                        "4662F4209ED2B29A5B065986FFAEDC63",
                        "19E112B7A4C2E292C12B41EE98EA507B",
                        "B890A4C79585E4A96F9EF815C44ADBF9",
                        "9DF7CC9FE240FC0D338760FED0F259CA",
                        "5897911CE3DCE5E6ADFDA14D33A04480",
                        "043EDA9B4A07613360C27DE62799AAC1",
                        "311A1EA44D8AF8F4AFC3748997795017",
                        "5CF5105E1C3ABC1832CF9B79383978D3",
                        "F23905BF71EA4D5F0400F426B6200598",
                        "03E58BDCFE797D70CA8FA2505618EBDA",
                        "943559A2A67F181CDC1976434980141E",
                        "8C873CF95FEE19CB4F8901A7B0096E10",
                        "C53485D3EC779DC2757D26B7CE144EAC",
                        "16325BE6F623E420A80064A128B624CB",
                        "DC618882AA5EC47A547BBA102DF48160",
                        "B669709354683DAB252180C21E0A7EF9",
                        "9F422C1F8F93757A3D189C954A8FB4F7",
                        "D3BBFA501BC44007F8B5DC8820B21920",
                        "8162A1D375A8551BB09ADFC6EB7D2CC4",
                        "B8494BF06D990481AFAF5AEF6EE9AF93",
                        "BA515C9D9EEF16C7A6A28D451368F54D",
                        "D6937A29C3CCA3EDF76A6CE1AB9E5A21",
                        "CEE11D9F86CF10D10ACDCB4F64D060B7",
                        "D98EA5357E07F85955EDAE21C8E2E006",
                        "FB6CD6AE957BF324C699E93405371573",
                        "74C7CE19D979F2016FD61139DD2D4FAE",
                        "5E745E34CC4E0E14920AFCE01A366682",
                        "5E745E34CC4E0E14920AFCE01A366682",
                        "39EF3F764EEFAEA204DC809AE5485F98",
                        "EEA02A21D4DF5893D7F880F2A8C57F39",
                        "0E1FA852E3B27823C6D5FE0C8746936C",
                        "0BF3474791F805448C768DF81D84B922",
                        "79625E490AED2ABB6D7AD1D834B18AB5",
                        "076A3725B577EF0EA5AA62278888456B",
                    )
                )
                .build()
        )

        this.enabled = true
    }

    // テスト広告ユニットID
    companion object {
        /**
         * Fixed test ad unit IDs that testSpotIDWith returns in place of real spot IDs.
         */
        private const val ADMOB_BANNER_TEST_UNIT_ID: String =
            "ca-app-pub-3940256099942544/6300978111"
        private const val ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID: String =
            "ca-app-pub-3940256099942544/1044960115"
        private const val ADMOB_INTERSTITIAL_TEST_UNIT_ID: String =
            "ca-app-pub-3940256099942544/8691691433"
        private const val ADMOB_MOVIE_REWARD_TEST_UNIT_ID: String =
            "ca-app-pub-3940256099942544/5224354917"
        private const val ADMOB_APP_OPEN_TEST_UNIT_ID: String =
            "ca-app-pub-3940256099942544/1033173712"

        /**
         * Caps the content rating at T and keeps the rest of the current configuration. Called
         * after setKidsModeConfiguration, it raises the cap from G to T but leaves the
         * child-directed tag set.
         */
        fun setJHModeConfiguration() {
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                    .build()
            )
        }

        /**
         * Marks requests as child-directed and caps the rating at G. Both helpers rebuild from the
         * current configuration, so the test device IDs set in init survive.
         */
        fun setKidsModeConfiguration() {
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .build()
            )
        }

        /**
         * Builds a fresh request with default options for each load.
         */
        fun buildRequest(): AdRequest {

            return AdRequest.Builder().build()

        }

        /**
         * Maps the four common load error codes to short English text for notifyOnAdFailedToLoad.
         * Any other code yields an empty string.
         */
        fun getErrorReason(errorCode: Int): String {
            return when (errorCode) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                    "Internal error"
                }
                AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                    "Invalid request"
                }
                AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                    "Network Error"
                }
                AdRequest.ERROR_CODE_NO_FILL -> {
                    "No fill"
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Ignores spotID and returns the fixed test unit for the type. WALL shares the interstitial
     * unit because the wall is an interstitial. The when has no else, so adding a value to AdType
     * stops this from compiling until a branch is added.
     */
    override fun testSpotIDWith(spotID: String, adType: AdType): String {
        return when (adType) {
            AdType.BANNER -> ADMOB_BANNER_TEST_UNIT_ID
            AdType.NATIVE -> ADMOB_NATIVE_ADVANCED_TEST_UNIT_ID
            AdType.INTERSTITIAL -> ADMOB_INTERSTITIAL_TEST_UNIT_ID
            AdType.MOVIE_REWARD -> ADMOB_MOVIE_REWARD_TEST_UNIT_ID
            AdType.WALL -> ADMOB_INTERSTITIAL_TEST_UNIT_ID
            AdType.APP_OPEN -> ADMOB_APP_OPEN_TEST_UNIT_ID
        }
    }
}
