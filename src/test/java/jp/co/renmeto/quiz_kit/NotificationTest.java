/*
 * Tests of how a launch intent from a tapped notification is handled. Local notifications carry
 * extras under EXTRA_PREFIX: LocalNotificationHandler.onIntentReceived stores them and dispatch
 * acts on them, opening a quiz or showing an alert. Push notifications carry unprefixed extras and
 * are run by PushNotificationProcessService. The first three tests launch the whole app through
 * AppStart; the rest drive the handler and the service directly on a bare Activity. An alert is
 * detected by comparing the latest alert dialog before and after a call. A quiz start is detected
 * by the next intent started by the application and decoded with QuizLocator.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.activity.subject.QuizLocator;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysDeepLinkQuiz;
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped local notification opens its quiz or shows its alert, a push notification shows its alert. */
public class NotificationTest extends AppTest {
    /**
     * Every local-notification extra key starts with this prefix, and push extras never do.
     */
    private static final String EXTRA_PREFIX = "LOCAL_NOTIFICATION_INFO_INTENT_";

    private static Intent launch() {
        // Mimics the launcher intent that a notification tap delivers to the app.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Intent local() {
        // The notification id marks the intent as a local notification; the tests add quiz or
        // alert extras on top.
        return launch().putExtra(EXTRA_PREFIX + "NOTIFICATION_ID", 1);
    }

    private static Quiz firstQuiz() {
        // Assumes the model has at least one category with at least one quiz; otherwise get(0)
        // throws.
        return QuizKit.getInstance().getModel().getQuizCategories().get(0).getQuizzes().get(0);
    }

    private static Intent quizIntent(Quiz quiz) {
        // A quiz is named by its category id together with its quiz id.
        return local().putExtra(EXTRA_PREFIX + "QUIZ_CATEGORY_ID", quiz.getQuizCategory().getID()).putExtra(EXTRA_PREFIX + "QUIZ_ID", quiz.getID());
    }

    /** The message of the alert last shown, or null. */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown during this test.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Taps OK on the alert last shown and returns the intent it starts from the activity, or null. */
    private static Intent tapOK(Activity activity) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Null when OK only closes the alert without starting anything.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The quiz the intent of the next started activity opens, after the launcher's delay. */
    private static Quiz openedQuiz() {
        // The quiz opens after a short delay, and idling one second of the looper clock lets it
        // start; the intent is read from the application's record.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(QuizChallengeActivity.class.getName(), next.getComponent().getClassName());
        // The three int extras default to -1 when absent; QuizLocator turns them back into the
        // quiz.
        return new QuizLocator(next.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", -1),
                next.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", -1),
                next.getIntExtra("jp.co.renmeto.quiz_kit.quiz_index", -1)).resolveQuiz();
    }

    @Test
    public void localQuizLaunchOpensItsQuiz() {
        Quiz quiz = firstQuiz();
        AppStart.start(quizIntent(quiz));
        Quiz opened = openedQuiz();
        // The opened quiz is a TodaysDeepLinkQuiz wrapper, and the identity check shows it wraps
        // the very quiz that was notified.
        assertTrue(opened instanceof TodaysDeepLinkQuiz);
        assertSame(quiz, ((TodaysDeepLinkQuiz) opened).getOriginalQuiz());
    }

    @Test
    public void localAlertLaunchShowsAlertThatOpensUrl() {
        Activity study = AppStart.start(local().putExtra(EXTRA_PREFIX + "IS_ALERT", true).putExtra(EXTRA_PREFIX + "MESSAGE", "New quizzes")
                .putExtra(EXTRA_PREFIX + "ALERT_OK", "Open").putExtra(EXTRA_PREFIX + "URL", "https://example.com/new"));
        assertEquals("New quizzes", alertMessage());
        assertEquals("https://example.com/new", tapOK(study).getDataString());
    }

    @Test
    public void pushLaunchShowsAlertThatOpensUrl() {
        Activity study = AppStart.start(launch().putExtra("t", "News").putExtra("message", "Sale today")
                .putExtra("url", "https://example.com/sale"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("News", shadowOf(dialog).getTitle().toString());
        assertEquals("Sale today", alertMessage());
        assertEquals("https://example.com/sale", tapOK(study).getDataString());
    }

    // The rules the launches rest on, on a plain activity.

    private static Activity activity() {
        // A bare Activity, so nothing but the handler under test reacts to the intents.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Hands the intent to the local-notification handler and dispatches it; returns the alert it shows, or null. */
    private static AlertDialog local(Activity activity, Intent intent) {
        // If the latest alert is still the same instance after the call, no new alert was shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        LocalNotificationHandler.Companion.onIntentReceived(intent);
        LocalNotificationHandler.Companion.dispatch(activity);
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : after;
    }

    /** Executes the push service made from the intent twice; returns the alert it shows, or null. */
    private static AlertDialog push(Activity activity, Intent intent) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Both executes run on the same service; the check after the second one shows the service
        // acts only once.
        PushNotificationProcessService service = new PushNotificationProcessService(activity, intent);
        service.execute(activity);
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        service.execute(activity);
        assertSame("a second execute shows nothing", after, ShadowAlertDialog.getLatestAlertDialog());
        return after == before ? null : after;
    }

    private static String button(AlertDialog dialog, int which) {
        Button b = dialog.getButton(which);
        // AlertDialog hides a button that was given no text, so a hidden button reads as null.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : null;
    }

    @Test
    public void localQuizComesBeforeAlertAndUnknownQuizOrMissingExtrasShowNothing() {
        Activity a = activity();
        Quiz quiz = firstQuiz();
        Intent alert = local().putExtra(EXTRA_PREFIX + "IS_ALERT", true).putExtra(EXTRA_PREFIX + "MESSAGE", "Hi");
        // An intent that names a quiz and also carries alert extras opens the quiz and shows no
        // alert.
        assertNull(local(a, quizIntent(quiz).putExtras(alert)));
        assertSame(quiz, ((TodaysDeepLinkQuiz) openedQuiz()).getOriginalQuiz());
        // The pending notification is used up by the first dispatch, so a second one opens
        // nothing.
        LocalNotificationHandler.Companion.dispatch(a);
        assertNull("dispatched once", openedQuiz());
        // An unknown quiz id with the alert flag set shows nothing and opens nothing.
        assertNull(local(a, new Intent(alert).putExtra(EXTRA_PREFIX + "QUIZ_CATEGORY_ID", quiz.getQuizCategory().getID()).putExtra(EXTRA_PREFIX + "QUIZ_ID", "none")));
        assertNull(openedQuiz());
        // A MESSAGE without IS_ALERT is not treated as an alert.
        assertNull(local(a, local().putExtra(EXTRA_PREFIX + "MESSAGE", "not an alert")));
        LocalNotificationHandler.Companion.onIntentReceived(alert);
        // The plain launch intent has no local extras, so it leaves the alert stored just before
        // in place, and dispatch shows it.
        assertEquals("an intent without extras keeps the pending alert", "Hi", shadowOf(local(a, launch())).getMessage().toString());
    }

    @Test
    public void localAlertOpensItsUrlTheInstalledAppOrTheStore() {
        Activity a = activity();
        PackageInfo app = new PackageInfo();
        app.packageName = "jp.example.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        Intent alert = local().putExtra(EXTRA_PREFIX + "IS_ALERT", true).putExtra(EXTRA_PREFIX + "MESSAGE", "Hi").putExtra(EXTRA_PREFIX + "ALERT_OK", "Go");
        // A local alert never gets a negative button in these cases.
        assertEquals(null, button(local(a, alert), AlertDialog.BUTTON_NEGATIVE));
        assertNull("no url or aID: OK only closes", tapOK(a));
        local(a, new Intent(alert).putExtra(EXTRA_PREFIX + "URL", "https://example.com").putExtra(EXTRA_PREFIX + "AID", app.packageName));
        // Given both a URL and an app id, the URL is opened while the app is not installed.
        assertEquals("https://example.com", tapOK(a).getDataString());
        local(a, new Intent(alert).putExtra(EXTRA_PREFIX + "AID", app.packageName));
        // With only an app id, OK opens the store page for that package.
        assertEquals("market://details?id=jp.example.app", tapOK(a).getDataString());
        shadowOf(a.getPackageManager()).installPackage(app);
        local(a, new Intent(alert).putExtra(EXTRA_PREFIX + "URL", "https://example.com").putExtra(EXTRA_PREFIX + "AID", app.packageName));
        // Once the package is installed, the app id wins over the URL, and OK opens a URI whose
        // scheme is the package name.
        assertEquals("jp.example.app://", tapOK(a).getDataString());
    }

    @Test
    public void pushAlertNeedsExtrasNotAlertFalseAndOpensUrlOrStore() {
        Activity a = activity();
        // A launch with no push extras shows nothing.
        assertNull(push(a, launch()));
        // An "alert" extra of "false" suppresses the alert even when a message is present.
        assertNull(push(a, launch().putExtra("alert", "false").putExtra("message", "Hi")));
        // "m" wins over "message" for the body; an app id gives a download button with Cancel
        // beside it, and the title falls back to a string resource.
        AlertDialog d = push(a, launch().putExtra("message", "Hi").putExtra("m", "Hello").putExtra("aid", "jp.example.app"));
        assertEquals(a.getString(R.string.qk_push_notification_title), shadowOf(d).getTitle().toString());
        assertEquals("Hello", shadowOf(d).getMessage().toString());
        assertEquals(a.getString(R.string.qk_push_notification_download), button(d, AlertDialog.BUTTON_POSITIVE));
        assertEquals(a.getString(R.string.qk_cancel), button(d, AlertDialog.BUTTON_NEGATIVE));
        assertEquals("market://details?id=jp.example.app", tapOK(a).getDataString());
        // A URL wins over the app id, and "ok" sets the positive button's label.
        d = push(a, launch().putExtra("url", "https://example.com").putExtra("aid", "jp.example.app").putExtra("ok", "Read"));
        assertEquals("Read", button(d, AlertDialog.BUTTON_POSITIVE));
        assertEquals("https://example.com", tapOK(a).getDataString());
        d = push(a, launch().putExtra("message", "Hi"));
        assertEquals(a.getString(R.string.qk_ok), button(d, AlertDialog.BUTTON_POSITIVE));
        assertNull(button(d, AlertDialog.BUTTON_NEGATIVE));
        // With a message only, the alert has OK and no Cancel, and OK starts nothing.
        assertNull(tapOK(a));
    }
}
