package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ResultButtonBar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The ad spots of the default configuration, each reached from the app's start (stand-in SDKs). */
public class AdsTest extends AppTest {
    /** The splash shows the AppKit banner interstitial (the drill view holder around an AdMob banner) until closed. */
    @Test
    public void splashShowsTheBannerInterstitialUntilClosed() {
        AppStart.start();
        assertNotNull("no splash ad", AppStart.splashAd);
        assertNotNull(AppStart.find(AppStart.splashAd, AdView.class));
        assertFalse(((TextView) AppStart.splashAd.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_value)).getText().toString().isEmpty());
    }

    /**
     * Every study screen has the AdMob footer banner; the subject-group and subject screens also hold a native ad
     * cell (AdMob) filled from the loaded ad.
     */
    @Test
    public void studyScreensShowTheFooterBannerAndMenuScreensANativeAdCell() {
        Activity screen = AppStart.start();
        String[] rows = {"Science", "Math", "Addition", null};
        for (int i = 0; i < rows.length; i++) {
            assertNotNull(screen.getClass().getSimpleName(), AppStart.find(screen.findViewById(android.R.id.content), AdView.class));
            if (i == 1 || i == 2) {
                UnifiedNativeAdView ad = nativeAd(screen);
                assertTrue(screen.getClass().getSimpleName(), ad != null && ad.getParent() instanceof AdMobAdNativeAdView);
                assertNotNull(ad.getHeadlineView());
            }
            if (rows[i] != null) screen = AppStart.tapRow(screen, rows[i]);
        }
    }

    /** The ad layout the native ad cell of the screen's list placed from its loaded ad, or null. */
    private static UnifiedNativeAdView nativeAd(Activity screen) {
        AdapterView<?> list = AppStart.find(screen.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            UnifiedNativeAdView ad = AppStart.find(list.getAdapter().getView(i, null, list), UnifiedNativeAdView.class);
            if (ad != null) return ad;
        }
        return null;
    }

    /** On the result, the due wall ad (AdMob, from the third result) shows before next; a plain quiz's retry shows none. */
    @Test
    public void wallAdsShowBeforeNextAndRetryWhenDue() {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(PlayQuizTest.list("Addition"), "Addition 1");
        for (int result = 1; result <= 3; result++) {
            assertFalse(quiz.getNextWallAdExecutor().hasAd());
            quiz.getNextWallAdExecutor().loadAdIfMet(quiz);
            quiz.getRetryWallAdExecutor().loadAdIfMet(quiz);
            Shadows.shadowOf(getMainLooper()).idle();
        }
        assertTrue(quiz.getNextWallAdExecutor().hasAd());
        assertTrue(quiz.getRetryWallAdExecutor().hasAd());
        ResultButtonBar bar = new ResultButtonBar(quiz);
        button(bar, quiz.getString(R.string.qk_retry)).performClick();
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("retry wall shown for a plain quiz", quiz.getRetryWallAdExecutor().hasAd());
        button(bar, quiz.getString(R.string.qk_next)).performClick();
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("next wall not shown", quiz.getNextWallAdExecutor().hasAd());
        assertFalse(QuizKit.getInstance().getAdManager().isInterstitialShowing());
    }

    @Test
    public void quizResultPopupShowsTheResultBanner() {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(PlayQuizTest.list("Addition"), "Addition 1");
        for (int i = 0; i < 3; i++) PlayQuizTest.answer(quiz, true);
        Dialog popup = ShadowDialog.getLatestDialog();
        ViewGroup frame = popup.findViewById(R.id.qk_challenge_result_interstitial_ad);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(frame.getChildAt(0) instanceof jp.co.renmeto.app_kit.ad.view.AdView);
    }

    private static View button(ViewGroup bar, String text) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (AppStart.texts(bar.getChildAt(i)).equals(text)) return bar.getChildAt(i);
        }
        throw new AssertionError("no button " + text + " in " + AppStart.texts(bar));
    }
}
