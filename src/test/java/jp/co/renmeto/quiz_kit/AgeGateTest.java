/*
 * Drives the age question the splash shows when the JH-mode flag is on through each of its three
 * answer buttons, checking the screen that follows, the cached JH-mode state and the saved
 * preference. newProcessWithAgeGate resets the feature's cache and reloads its settings from
 * resources with the flag on, so each test, and the second launch inside one test, starts as a
 * fresh process would.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.feature.GooglePlayJhModeFeature;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Google Play JH-mode age gate at the splash, with qk_feature_google_play_policy_jh_mode_enabled on. The flag is
 * read once per process when QuizApplication starts: each test starts that process state afresh with the flag on.
 */
public class AgeGateTest extends AppTest {
    /**
     * Preference key the answer is saved under; the tests read it back to see what was stored.
     */
    private static final String ENABLED_KEY = "GooglePlayPolicyJHModeFeatureKey#enabled";

    static void newProcessWithAgeGate() {
        // Reset to false before loading, so the settings are read again rather than kept from an
        // earlier test.
        ReflectionHelpers.setStaticField(GooglePlayJhModeFeature.class, "cacheInitialized", false);
        Context app = RuntimeEnvironment.getApplication();
        Resources flagOn = AppTypesTest.configured(R.bool.qk_feature_google_play_policy_jh_mode_enabled, 0, null);
        // The wrapper hands the feature resources with the flag on, while everything else comes
        // from the application.
        GooglePlayJhModeFeature.INSTANCE.loadJhModeSettings(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return flagOn;
            }
        });
    }

    /**
     * Builds and sets up the splash, then answers its question with the given button through
     * FinishScreenTest.answer.
     */
    static Activity splashAnswering(int button) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FinishScreenTest.answer(button);
        return splash;
    }

    @Test
    public void from13To17TurnsJhModeOnAndTheAnswerIsKept() {
        newProcessWithAgeGate();
        // The negative button is the 13-to-17 answer: the splash starts the app type's study
        // screen, and JH mode is both cached and saved as on.
        Activity splash = splashAnswering(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(QuizKit.getInstance().getApplicationInfo().getAppType().studyActivityClass().getName(),
                AppStart.awaitStarted(splash, 30).getComponent().getClassName());
        assertTrue(GooglePlayJhModeFeature.INSTANCE.isCachedEnabled());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean(ENABLED_KEY, false));

        // Second launch after the answer was saved: the latest alert dialog is still the earlier
        // one, so no new question appears, and JH mode is on again from the saved answer.
        newProcessWithAgeGate();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        AppStart.start();
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(GooglePlayJhModeFeature.INSTANCE.isCachedEnabled());
    }

    @Test
    public void from18UpTurnsJhModeOff() {
        newProcessWithAgeGate();
        // The neutral button is the 18-and-over answer.
        Activity splash = splashAnswering(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(QuizKit.getInstance().getApplicationInfo().getAppType().studyActivityClass().getName(),
                AppStart.awaitStarted(splash, 30).getComponent().getClassName());
        assertFalse(GooglePlayJhModeFeature.INSTANCE.isCachedEnabled());
        // Read with a default of true, so this passes only if false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean(ENABLED_KEY, true));
    }

    @Test
    public void upTo12ShowsANoticeAndTheAppCloses() {
        newProcessWithAgeGate();
        // The positive button is the up-to-12 answer: the splash stays open to show its notice.
        Activity splash = splashAnswering(AlertDialog.BUTTON_POSITIVE);
        assertFalse(splash.isFinishing());
        // Confirming the notice finishes the splash; no screen starts within 30 tries and no
        // answer is saved.
        FinishScreenTest.answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(AppStart.awaitStarted(splash, 30));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).contains(ENABLED_KEY));
    }
}
