/*
 * Checks the ad layer against fixed expectations: parsing spot strings into AdInfo and AdSpot,
 * each network's views and services reporting through their listeners, a splash interstitial's
 * early failure, JH mode switching spots, wall pacing by counts, and mediation custom events.
 * Every test that touches the app first calls AppStart.start(), so the AdManager and its spots
 * exist. The helpers load, dueAfterEachCall and drive record listener callbacks or due flags into
 * a string. They idle Robolectric's main looper after each step, so posted callbacks land before
 * the string is read.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.elvovia.ad.FiveAdFormat;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.app_kit.ad.AdSplashInterstitial;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdSupplier;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.app_kit.ad.AppKitAdSpot;
import jp.co.renmeto.app_kit.ad.applovin.AdMobMediationInterEvent;
import jp.co.renmeto.quiz_kit.ad.AdManager;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd;
import jp.co.valmera.appkit.ad.five.FiveCustomEventIntestitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the ad spots rest on: the spot strings, each network's ads, the wall pacing, the mediation events. */
public class AdRulesTest extends AppTest {
    /**
     * Shared AdMob id; the AppKit case expects it back unchanged as the inner banner's spot id,
     * and the wall test registers a spot with it.
     */
    private static final String ADMOB = "ca-app-pub-0000000000000000/0000000001";

    @Test
    public void spotStringsNameNetworkSizeAndId() throws Exception {
        // The test expects "300x250fp" to give 300 by 250 with both the adaptive and preload flags
        // set; one list comparison shows all four values when any one differs.
        AdInfo info = AdInfo.Companion.fromString("300x250fp");
        assertEquals(Arrays.asList(300, 250, true, true), Arrays.asList(info.getWidth(), info.getHeight(), info.isAdaptive(), info.isPreload()));
        // A plain size string is expected to print back as itself, while "320", which has no
        // height, prints as an empty string.
        assertEquals("320x50", AdInfo.Companion.fromString("320x50").toString());
        assertEquals("", AdInfo.Companion.fromString("320").toString());

        AdSpot imobile = AdSpot.Companion.createWithString(Activity.class, "IMobile,320x50,123", AdType.BANNER);
        // The comma-separated parts are read as network, size and spot id; the publisher id is
        // expected to be "00000" although the string gives none.
        assertEquals(Arrays.asList("IMobile", "123", "00000"), Arrays.asList(imobile.getAdNetwork().getName(), imobile.getSpotID(), imobile.getPublisherID()));
        // AppKit's id is a whole spot string of its own, registered as a banner.
        AdSpot appKit = AdSpot.Companion.createWithString(Activity.class, "AppKit,,AdMob,300x250," + ADMOB, AdType.INTERSTITIAL);
        // The cast holds only if createWithString builds an AppKitAdSpot for the AppKit network;
        // otherwise a ClassCastException fails the test.
        AdSpot inner = ((AppKitAdSpot) appKit).getInnerBannerAdSpot();
        assertEquals(Arrays.asList("AdMob", "300x250", ADMOB, AdType.BANNER), Arrays.asList(inner.getAdNetwork().getName(), inner.getAdInfo().toString(), inner.getSpotID(), inner.getAdType()));
        AdSpot five = AdSpot.Companion.createWithString(Activity.class, "Five,320x50,9CUSTOM_LAYOUT", AdType.BANNER);
        // The id "9CUSTOM_LAYOUT" is expected to split into spot id "9" and the CUSTOM_LAYOUT
        // format, which the spot exposes as its info tag.
        assertEquals(Arrays.asList("9", FiveAdFormat.CUSTOM_LAYOUT), Arrays.asList(five.getSpotID(), five.getInfoTag()));

        // assertSame checks identity: an empty string must return the shared null spot, not an
        // equal copy.
        assertSame(AdSpot.Companion.getNullAdSpot(), AdSpot.Companion.createWithString(Activity.class, "", AdType.BANNER));
        assertFalse(AdSpot.Companion.getNullAdSpot().getAdEnabled());
        try {
            // fail throws an AssertionError, which is not an Exception, so the catch below cannot
            // swallow it; comparing getClass also rejects subclasses of InvalidAdSpotException.
            AdSpot.Companion.createWithString(Activity.class, "Nobody,320x50,1", AdType.BANNER);
            fail("unknown network accepted");
        } catch (Exception expected) {
            assertEquals(AdSpot.InvalidAdSpotException.class, expected.getClass());
        }
    }

    /** Each network of the default configuration is on, and each spot's view or service loads (and shows) reporting back. */
    @Test
    public void eachNetworkServesItsSpots() {
        for (String name : new String[]{"IMobile", "AdMob", "AppKit", "Five", "AppLovin", "AdGeneration"}) {
            // The network name is the assertion message, so a failure says which network is off.
            assertTrue(name, Ad.INSTANCE.getAdNetwork(name).getEnabled());
        }
        Activity activity = AppStart.start();
        AdManager ads = QuizKit.getInstance().getAdManager();
        // Each expected string starts with the supplier's simple class name, so these lines also
        // pin which implementation every AdManager spot builds.
        assertEquals("AdGenerationAdView loaded", load(activity, ads.getMoreAppsBannerAdSpot().createAdView(activity)));
        assertEquals("IMobileAdView loaded", load(activity, ads.getChallengeResultBannerAdSpot().createAdView(activity)));
        // The Five banner loads as it is built (reporting after the caller sets its listener); a further load does not load it again.
        assertEquals("FiveAdView loaded", load(activity, ads.getChallengeResult2BannerAdSpot().createAdView(activity)));
        // The interstitial is ready after loading, so the helper shows it, and its close is
        // recorded; no open event is expected here.
        assertEquals("AppLovinAdInterstitial loaded closed", load(activity, ads.getFinishInterstitialAdSpot().createAdService(activity)));
        // The rewarded ad reports its load, and again the reload that its close starts.
        assertEquals("AdMobAdMovieReward loaded completed closed loaded", load(activity, ads.getMovieRewardAdSpot().createAdService(activity)));
        assertEquals("FiveAdWall loaded opened closed loaded", load(activity, ads.getRetryWallAdSpot().createAdService(activity)));
    }

    /** A splash interstitial whose load fails soon after the request reports that failure alone: its poll neither times out nor shows. */
    @Test
    public void splashInterstitialReportsAnEarlyLoadFailureOnce() {
        Activity activity = AppStart.start();
        List<String> events = new ArrayList<>();
        AdSplashInterstitial ad = new AdSplashInterstitial(activity, AdSpot.Companion.getNullAdSpot()) {
            // isReady is forced false, so nothing can reach show, and show and the timeout hook
            // only record that they ran.
            @Override public boolean isReady() { return false; }
            @Override public void show() { events.add("shown"); }
            @Override public void onAdRequestTimeout() { events.add("timeout"); }
            @Override public void load(Activity activity) {
                super.load(activity);
                // The failure is posted rather than called directly, so it arrives after load has
                // returned and the ad's own polling has started.
                new Handler(getMainLooper()).post(() -> notifyOnAdFailedToLoad(AdListener.ERROR_CODE_NETWORK_ERROR, "network"));
            }
        };
        ad.setAdListener(new AdListener() {
            @Override public void onAdFailedToLoad(int errorCode, String errorDescription) { events.add("failed " + errorDescription); }
        });
        ad.load(activity);
        // Advancing ten simulated seconds runs the posted failure and any delayed poll task; a
        // timeout or show would then appear in the list.
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("failed network"), events);
    }

    /** JH mode takes each spot from its qk_ad_spot_jh_mode_* string (app_open follows the splash one) and back. */
    @Test
    public void jhModeSwitchesTheSpotsAndBack() {
        Activity activity = AppStart.start();
        AdManager ads = QuizKit.getInstance().getAdManager();
        // true switches every spot to its JH-mode string.
        ads.setNormalOrJHModeAd(activity, true);
        assertEquals(Arrays.asList("AppLovin", "AdMob", "IMobile", "AdMob"), Arrays.asList(ads.getSplashInterstitialAdSpot().getAdNetwork().getName(),
                ads.getAppOpenAdSpot().getAdNetwork().getName(), ads.getNextWallAdSpot().getAdNetwork().getName(), ads.getRetryWallAdSpot().getAdNetwork().getName()));
        // The splash shows the AdMob app-open ad when its spot is on.
        AdSupplier appOpen = ads.getAppOpenAdSpot().getAdNetwork().createAppOpenAd(activity.getApplication(), ads.getAppOpenAdSpot());
        assertEquals("AdMobAdAppOpenAd loaded opened closed", load(activity, appOpen));
        ads.setNormalOrJHModeAd(activity, false);
        // Switching back is expected to restore the AppKit splash spot and leave the app-open spot
        // disabled.
        assertEquals(Arrays.asList("AppKit", false), Arrays.asList(ads.getSplashInterstitialAdSpot().getAdNetwork().getName(), ads.getAppOpenAdSpot().getEnabled()));
    }

    private static String load(Activity activity, AdSupplier supplier) {
        // The record starts with the supplier's class name; each listener callback then appends
        // one word in the order it arrives.
        StringBuilder events = new StringBuilder(supplier.getClass().getSimpleName());
        AdListener listener = new AdListener() {
            @Override public void onAdLoaded() { events.append(" loaded"); }
            @Override public void onAdFailedToLoad(int errorCode, String errorDescription) { events.append(" failed"); }
            @Override public void onAdOpened() { events.append(" opened"); }
            @Override public void onAdCompleted() { events.append(" completed"); }
            @Override public void onAdClosed() { events.append(" closed"); }
        };
        supplier.setAdListener(listener);
        supplier.load(activity);
        // Idling runs the callbacks that loading posted, so isReady reflects a finished load.
        Shadows.shadowOf(getMainLooper()).idle();
        // Only services that report ready are shown; views, which are not AdServices, are loaded
        // and never shown.
        if (supplier instanceof AdService && ((AdService) supplier).isReady()) {
            ((AdService) supplier).show();
            // This idle runs the show callbacks and any reload a close starts, which is why reward
            // and wall strings end with a second "loaded".
            Shadows.shadowOf(getMainLooper()).idle();
        }
        return events.toString();
    }

    /** A wall is due on the initial count, then after every interval count; due calls wait until it shows. */
    @Test
    public void wallAdsArePacedByTheirCounts() {
        Activity activity = AppStart.start();
        AdSpot spot = Ad.INSTANCE.registerAdSpot(ChallengeActivity.class, "AdMob,," + ADMOB, AdType.WALL);
        // Initial count 3, interval 3, never shown: calls one and two are not due, the third is,
        // and an unshown wall stays due, giving "--+++".
        assertEquals("--+++", dueAfterEachCall(activity, new ActionWithWallAd(spot, 3, 3).createExecutor(), 5, false));
        // Shown when due, the count restarts: due on calls 3, 6 and 9, giving "--+--+--+".
        assertEquals("--+--+--+", dueAfterEachCall(activity, new ActionWithWallAd(spot, 3, 3).createExecutor(), 9, true));
        // Initial count 1, interval 2: due at once, then on every second call, giving "+-+-+".
        assertEquals("+-+-+", dueAfterEachCall(activity, new ActionWithWallAd(spot, 1, 2).createExecutor(), 5, true));
        // The disabled null spot is never due, whatever the counts.
        assertEquals("---", dueAfterEachCall(activity, new ActionWithWallAd(AdSpot.Companion.getNullAdSpot(), 1, 1).createExecutor(), 3, true));
    }

    private static String dueAfterEachCall(Activity activity, ActionWithWallAd.Executor executor, int calls, boolean show) {
        StringBuilder due = new StringBuilder();
        for (int i = 0; i < calls; i++) {
            // Each loadAdIfMet call is one counted action; idling lets a due AdMob load complete
            // before hasAd is read.
            executor.loadAdIfMet(activity);
            Shadows.shadowOf(getMainLooper()).idle();
            due.append(executor.hasAd() ? '+' : '-');
            if (show && executor.hasAd()) {
                executor.showAdWithAction(new ActionWithWallAd.AdEventAction() {
                    @Override public void onAdOpened() {}
                    // hasAd has just returned true, so a no-ad outcome here is a test failure.
                    @Override public void onNoAdAction() { fail("ready ad not shown"); }
                });
                // Idling after the show lets its callbacks settle before the next counted call.
                Shadows.shadowOf(getMainLooper()).idle();
            }
        }
        return due.toString();
    }

    /** The custom events the ad server names load, show and close through the SDK's listener. */
    @Test
    public void mediationEventsReportThroughTheSdkListener() {
        Activity activity = AppStart.start();
        // The server parameter is passed to requestInterstitialAd exactly as the ad server would
        // hand it over.
        assertEquals("loaded opened closed", drive(new AdMobMediationInterEvent(), activity, "x"));
        assertEquals("loaded opened closed", drive(new FiveCustomEventIntestitial(), activity, "00000005"));
        // The same Five event given the application context instead of an Activity is expected to
        // report only a load failure.
        assertEquals("failed", drive(new FiveCustomEventIntestitial(), activity.getApplicationContext(), "00000005"));
    }

    private static String drive(CustomEventInterstitial event, Context context, String serverParameter) {
        List<String> events = new ArrayList<>();
        // Each SDK callback becomes one word, including clicks, so any unexpected callback also
        // shows up in the result.
        event.requestInterstitialAd(context, new CustomEventInterstitialListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedToLoad(AdError error) { events.add("failed"); }
            @Override public void onAdOpened() { events.add("opened"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        }, serverParameter, new MediationAdRequest() {}, new Bundle());
        Shadows.shadowOf(getMainLooper()).idle();
        event.showInterstitial();
        Shadows.shadowOf(getMainLooper()).idle();
        // onDestroy runs last, after the show has been idled, so it cannot cut off the close
        // event.
        event.onDestroy();
        return String.join(" ", events);
    }
}
