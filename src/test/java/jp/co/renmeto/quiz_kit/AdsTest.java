package jp.co.renmeto.quiz_kit;

import android.app.Activity;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The ad spots of the default configuration, each reached from the app's start (stand-in SDKs). */
public class AdsTest extends AppTest {
    /** The splash shows the AppKit banner interstitial (the drill view holder around an AdMob banner) until closed. */
    @Test
    public void splashShowsTheBannerInterstitialUntilClosed() {
        AppStart.start();
        // start() keeps the splash ad window that it closed.
        assertNotNull("no splash ad", AppStart.splashAd);
        assertNotNull(AppStart.find(AppStart.splashAd, AdView.class));
        // The saying text in the splash ad must not be empty.
        assertFalse(((TextView) AppStart.splashAd.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_value)).getText().toString().isEmpty());
    }

    /**
     * Every study screen has the AdMob footer banner; the subject-group and subject screens also hold a native ad
     * cell (AdMob) filled from the loaded ad.
     */
    @Test
    public void studyScreensShowTheFooterBannerAndMenuScreensANativeAdCell() {
        Activity screen = AppStart.start();
        // Index i is the screen reached after tapping rows[0..i-1]. The null entry ends the walk,
        // so four screens are checked.
        String[] rows = {"Science", "Math", "Addition", null};
        for (int i = 0; i < rows.length; i++) {
            assertNotNull(screen.getClass().getSimpleName(), AppStart.find(screen.findViewById(android.R.id.content), AdView.class));
            // Only the subject-group screen (i = 1) and the subject screen (i = 2) hold a native
            // ad cell.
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
        // Each row is built afresh with getView(i, null, list), so rows that are out of view are
        // searched too.
        AdapterView<?> list = AppStart.find(screen.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            UnifiedNativeAdView ad = AppStart.find(list.getAdapter().getView(i, null, list), UnifiedNativeAdView.class);
            if (ad != null) return ad;
        }
        return null;
    }

    /**
     * Each result of a retried quiz shows its own banner in the result pop-up; the due wall ad (AdMob, from the third
     * result) shows on that result's Next; a plain quiz's Retry shows none.
     */
    @Test
    public void eachResultShowsItsBannerAndTheDueWallOnItsNext() {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(PlayQuizTest.list("Addition"), "Addition 1");
        View banner = null;
        for (int result = 1; result <= 3; result++) {
            // Three correct answers finish one result.
            for (int i = 0; i < 3; i++) PlayQuizTest.answer(quiz, true);
            ViewGroup frame = ShadowDialog.getLatestDialog().findViewById(R.id.qk_challenge_result_interstitial_ad);
            assertEquals(View.VISIBLE, frame.getVisibility());
            assertTrue(frame.getChildAt(0) instanceof jp.co.renmeto.app_kit.ad.view.AdView);
            // Each result gets a new banner view, not the previous one.
            assertNotSame(banner, frame.getChildAt(0));
            banner = frame.getChildAt(0);
            PlayQuizTest.closeResultPopup();
            if (result < 3) {
                assertFalse("next wall due on the third result", quiz.getNextWallAdExecutor().hasAd());
                PlayQuizTest.button(quiz, R.string.qk_retry).performClick();
                Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                // hasAd is still true, so the loaded retry wall was not shown on a plain quiz's
                // Retry.
                assertTrue("retry wall shown for a plain quiz", quiz.getRetryWallAdExecutor().hasAd());
            }
        }
        PlayQuizTest.button(quiz, R.string.qk_next).performClick();
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // hasAd turns false once the due wall shows, and then the next quiz opens.
        assertFalse("next wall not shown", quiz.getNextWallAdExecutor().hasAd());
        assertEquals("Addition 2", quiz.getTitle().toString());
    }

    /** The survival retry wall (Five, due on every result) shows on each game over's Retry. */
    @Test
    public void survivalRetryWallShowsOnEveryResult() {
        ChallengeActivity game = (ChallengeActivity) AppStart.tapRow(PracticeChallengesTest.challengeList(), "Survival");
        for (int round = 1; round <= 2; round++) {
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            while (!game.getChallenge().isFinish()) PlayQuizTest.answer(game, false);
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            PlayQuizTest.closeResultPopup();
            PlayQuizTest.button(game, R.string.qk_retry).performClick();
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // hasAd is false after each Retry, so the wall showed in every round.
            assertFalse("retry wall not shown in round " + round, game.getRetryWallAdExecutor().hasAd());
        }
    }
}
