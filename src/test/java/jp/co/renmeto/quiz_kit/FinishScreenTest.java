/*
 * Robolectric tests for the finish screen: its star menu, its Back dialog and the sound item of
 * its options menu. Each item is reached through tapStarMenuItem, which opens the "menuDialog"
 * fragment and taps one item, idling the main looper after each tap so click listeners and
 * fragment transactions run. Then nextStarted takes the next intent the screen started, so the
 * intents are read back one by one in the order the taps started them. The tests also read the
 * QuizKit model, the GR sound flag and the default shared preferences.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.dialog.ConfirmationDialogFragment;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Model;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The finish screen (the first study screen): its star menu, its Back dialog and the study menu's sound item. */
public class FinishScreenTest extends AppTest {
    /** Taps the finish screen's settings icon and then the star menu item with the given id. */
    static void tapStarMenuItem(Activity finish, int id) {
        // The settings icon has no id of its own, so AppStart.find looks it up by type inside the
        // toolbar.
        Toolbar toolbar = finish.findViewById(R.id.qk_toolbar);
        AppStart.find(toolbar, ImageButton.class).performClick();
        // The menu dialog fragment is committed on the main looper; without this idle, fragment()
        // below returns null and getDialog throws.
        Shadows.shadowOf(getMainLooper()).idle();
        Dialog menu = fragment(finish, "menuDialog").getDialog();
        menu.findViewById(id).performClick();
        // Lets the item's listener finish (dismissal, alert or activity start) before the caller
        // asserts anything.
        Shadows.shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns null when no fragment has the tag; the casts need a FragmentActivity and a
     * DialogFragment under that tag.
     */
    static DialogFragment fragment(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps a button of the latest alert; its listener runs from the main looper. */
    static void answer(int button) {
        // Throws a NullPointerException if no alert has been shown yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Shadows.shadowOf(getMainLooper()).idle();
    }

    /** Installs an app of the given package whose activity handles the intent. */
    static void install(Activity activity, Intent intent, String packageName) {
        // A hand-built ResolveInfo is enough for the shadow package manager to report the intent
        // as resolvable by that package.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = "Main";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /** Installs a store app that opens this app's market page, and returns that page's address. */
    static Uri allowStore(Activity activity) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        install(activity, market, "com.android.vending");
        // Returned so the review test can compare it with the data of the intent the screen
        // starts.
        return market.getData();
    }

    static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next one, or null
        // when none is left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void starMenuItemsOpenTheirTargets() {
        Activity finish = AppStart.start();

        tapStarMenuItem(finish, R.id.qk_star_menu_settings);
        Activity settings = AppStart.follow(nextStarted(finish));
        assertEquals(SettingsActivity.class, settings.getClass());
        assertNotNull(settings.findViewById(R.id.qk_settings_app_fragment));

        // Recommend wraps an ACTION_SEND intent in a chooser, read back from EXTRA_INTENT.
        tapStarMenuItem(finish, R.id.qk_star_menu_recommend);
        Intent share = nextStarted(finish);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tapStarMenuItem(finish, R.id.qk_star_menu_faq);
        assertEquals("https://example.com/faq?app_id=" + finish.getPackageName(), nextStarted(finish).getDataString());

        tapStarMenuItem(finish, R.id.qk_star_menu_developer_privacy_policy);
        // The privacy policy item first asks for confirmation; the browser intent is started only
        // after the positive button.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(nextStarted(finish).getDataString().startsWith("https://example.com/privacy?app_id="));

        tapStarMenuItem(finish, R.id.qk_star_menu_cancel);
        // Cancel dismisses and removes the menu fragment, so the tag lookup finds nothing.
        assertEquals(null, fragment(finish, "menuDialog"));
    }

    @Test
    public void reviewItemOpensTheStoreOrExplainsWhyNot() {
        Activity finish = AppStart.start();
        tapStarMenuItem(finish, R.id.qk_star_menu_cheer_with_review);
        fragment(finish, "ReviewDialog").getDialog().findViewById(R.id.review_yes).performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        // With no store app installed, Yes on the review dialog shows a confirmation dialog
        // instead of starting an intent.
        assertTrue(fragment(finish, "ConfirmationDialog") instanceof ConfirmationDialogFragment);

        // Once a store handler is installed, the same tap starts the market page and sets the
        // rated flag in the default preferences.
        Uri market = allowStore(finish);
        tapStarMenuItem(finish, R.id.qk_star_menu_cheer_with_review);
        fragment(finish, "ReviewDialog").getDialog().findViewById(R.id.review_yes).performClick();
        assertEquals(market, nextStarted(finish).getData());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(finish).getBoolean("review_service_is_rated", false));
    }

    @Test
    public void inquiryItemSendsAMailToTheSupportAddress() {
        Activity finish = AppStart.start();
        tapStarMenuItem(finish, R.id.qk_star_menu_inquiry);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The mail intent arrives wrapped, and is read back from EXTRA_INTENT.
        Intent mail = nextStarted(finish).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is passed as the failure message, so a failure shows the text that was
        // actually sent.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Quiz Kit"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version:"));
    }

    @Test
    public void backOpensTheFinishDialogWithTheProgressAndCloseEndsTheApp() {
        Activity finish = AppStart.start();
        // Back is consumed (true) and opens the finish dialog under the same "menuDialog" tag as
        // the star menu.
        assertTrue(finish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Shadows.shadowOf(getMainLooper()).idle();
        Fragment dialog = fragment(finish, "menuDialog");
        Model model = QuizKit.getInstance().getModel();
        // On a fresh start no question has been answered, so the dialog shows zero over the
        // model's question count.
        assertEquals("0 / " + model.getQuestionsCount(),
                ((TextView) dialog.getView().findViewById(R.id.qk_finish_interstitial_progress)).getText().toString());
        dialog.getView().findViewById(R.id.qk_finish_interstitial_recommend).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(finish).getAction());
        // Recommend only starts the chooser and leaves the screen open; only the close-app item
        // finishes the activity.
        assertFalse(finish.isFinishing());
        dialog.getView().findViewById(R.id.qk_finish_interstitial_close_app).performClick();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void soundMenuItemTogglesTheSound() {
        Activity finish = AppStart.start();
        assertTrue(GR.i().isSoundOn());
        // clickMenuItem goes through the activity's options-menu handling; the sound is on at
        // start.
        Shadows.shadowOf(finish).clickMenuItem(R.id.qk_menu_sound_onoff);
        assertFalse(GR.i().isSoundOn());
        // The toggle is stored in the default preferences under GR.SOUND_ON_OFF_KEY, not only in
        // memory.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(finish).getBoolean(GR.SOUND_ON_OFF_KEY, true));
        Shadows.shadowOf(finish).clickMenuItem(R.id.qk_menu_sound_onoff);
        assertTrue(GR.i().isSoundOn());
    }
}
