/*
 * Tests the settings screens. openSettings reaches the settings from the finish screen's star
 * menu, and fragment takes its preference fragment. choose picks a list value the way its dialog
 * does, and titled finds a row by its title at any depth. Each test then checks that GR or the
 * enum's currentValue reflects the change at once, or that the right activity or dialog follows a
 * row tap.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.activity.TextActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;
import jp.co.renmeto.quiz_kit.setting.AppSettingsFragment;
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screens: opened from the finish screen, their switches and lists take effect at once. */
public class SettingsTest extends AppTest {
    static Activity openSettings() {
        Activity finish = AppStart.start();
        FinishScreenTest.tapStarMenuItem(finish, R.id.qk_star_menu_settings);
        return AppStart.follow(FinishScreenTest.nextStarted(finish));
    }

    static PreferenceFragmentCompat fragment(Activity settings) {
        // Expects the preference fragment to be the first fragment of the settings activity.
        return (PreferenceFragmentCompat) ((FragmentActivity) settings).getSupportFragmentManager().getFragments().get(0);
    }

    /** Picks a value in a list as its dialog does. */
    static void choose(ListPreference list, String value) {
        // The change listener runs first and the value is stored only if it accepts, as in the
        // list dialog. The idle then runs anything the change posted.
        if (list.callChangeListener(value)) list.setValue(value);
        Shadows.shadowOf(getMainLooper()).idle();
    }

    /**
     * A depth-first search of the group and its nested groups that returns the first preference
     * with that title, or null if none matches. The title is a CharSequence, so contentEquals
     * compares it.
     */
    static Preference titled(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.getTitle() != null && title.contentEquals(p.getTitle())) return p;
            if (p instanceof PreferenceGroup && titled((PreferenceGroup) p, title) != null) return titled((PreferenceGroup) p, title);
        }
        return null;
    }

    @Test
    public void appSettingsSoundSwitchAndMusicVolumeTakeEffect() {
        PreferenceFragmentCompat app = fragment(openSettings());
        assertTrue(app instanceof AppSettingsFragment);

        SwitchPreferenceCompat sound = app.findPreference(GR.SOUND_ON_OFF_KEY);
        // One click turns sound off, so this test relies on sound starting out on.
        sound.performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        assertFalse(GR.i().isSoundOn());

        ListPreference music = app.findPreference(BGMSoundVolume.KEY);
        choose(music, BGMSoundVolume.L.toString());
        assertEquals(BGMSoundVolume.L, BGMSoundVolume.currentValue(app.requireContext()));
        // The L music volume maps to a GR volume of 1.0, and the row's summary shows the L label.
        assertEquals(1.0f, GR.i().getBgmSoundVolume(), 0f);
        assertEquals(app.getString(R.string.qk_settings_sound_l), music.getSummary().toString());
    }

    @Test
    public void soundSettingsScreenSetsTheEffectVolumeAndPlaysASample() {
        Activity finish = AppStart.start();
        SettingsActivity.Companion.launchSoundSettings(finish);
        PreferenceFragmentCompat sound = fragment(AppStart.follow(FinishScreenTest.nextStarted(finish)));
        assertTrue(sound instanceof SoundSettingsFragment);
        PreferenceGroup screen = sound.getPreferenceScreen();
        // The last row of the sound screen carries the manner-mode note as its summary.
        assertEquals(sound.getString(R.string.qk_settings_sound_abount_manner_mode),
                screen.getPreference(screen.getPreferenceCount() - 1).getSummary().toString());

        choose(sound.findPreference(SESoundVolume.KEY), SESoundVolume.S.toString());
        assertEquals(SESoundVolume.S, SESoundVolume.currentValue(sound.requireContext()));
        // The S effect volume maps to 0.2 in GR.
        assertEquals(0.2f, GR.i().getVolumeSE(), 0.001f);
        // Changing the effect volume plays the maru answer sound as a sample.
        assertTrue(AppStart.sounds().wasResourcePlayed(R.raw.qk_challenge_question_answer_maru));
    }

    @Test
    public void licenceRowOpensTheLicenceText() {
        Activity settings = openSettings();
        // The License row sits inside a nested group, so the recursive titled search is what finds
        // it.
        titled(fragment(settings).getPreferenceScreen(), "License").performClick();
        Activity text = AppStart.follow(FinishScreenTest.nextStarted(settings));
        assertEquals(TextActivity.class, text.getClass());
        assertEquals("License", text.getTitle().toString());
        String licence = ((TextView) text.findViewById(R.id.qk_text_text)).getText().toString();
        assertTrue(licence, licence.contains(text.getString(R.string.qk_settings_apache_licence_2_0)));
    }

    @Test
    public void resetRowAsksAndThenResetsTheSubject() {
        Activity settings = openSettings();
        titled(fragment(settings).getPreferenceScreen(), "Reset Science Math").performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        // Confirms the reset; a second dialog then reports it done, naming the subject.
        FinishScreenTest.answer(AlertDialog.BUTTON_POSITIVE);
        String done = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals(settings.getString(R.string.qk_settings_reset_study_object_done, "Math"), done);
    }

    @Test
    public void tegakiListsReadTheValuesTheyStoreOrTheAppTypeDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores the latency value string at index 3 and the level value string at index 0.
        // currentValue maps these back to Latency2000 and to the first level.
        prefs.edit().putString(TegakiRecognitionLatency.Companion.getKEY(), TegakiRecognitionLatency.Companion.valueStrings().get(3))
                .putString(TegakiRecognitionLevel.Companion.getKEY(), TegakiRecognitionLevel.Companion.valueStrings().get(0)).commit();
        assertEquals(TegakiRecognitionLatency.Latency2000, TegakiRecognitionLatency.Companion.currentValue(context));
        assertEquals(TegakiRecognitionLevel.values()[0], TegakiRecognitionLevel.Companion.currentValue(context));

        // A bare "2000" and an empty string are not stored value strings, so both lists fall back
        // to the app type's defaults.
        prefs.edit().putString(TegakiRecognitionLatency.Companion.getKEY(), "2000")
                .putString(TegakiRecognitionLevel.Companion.getKEY(), "").commit();
        AppType appType = QuizKit.getInstance().getApplicationInfo().getAppType();
        assertEquals(appType.getDefaultTegakiLatency(), TegakiRecognitionLatency.Companion.currentValue(context));
        assertEquals(appType.getDefaultTegakiRecognitionLevel(), TegakiRecognitionLevel.Companion.currentValue(context));
    }

    @Test
    public void clearingThePreferencesWhileTheSettingsAreOpenIsHarmless() {
        Activity settings = openSettings();
        PreferenceManager.getDefaultSharedPreferences(settings).edit().clear().commit();
        // Clearing the preferences fires change listeners on the open screens; the idle delivers
        // them, and the settings activity must stay open afterwards.
        Shadows.shadowOf(getMainLooper()).idle();
        assertFalse(settings.isFinishing());
    }
}
