package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped local notification opens its quiz or shows its alert, a push notification shows its alert (issue 15). */
public class NotificationTest extends AppTest {
    private static final String K = "LOCAL_NOTIFICATION_INFO_INTENT_";

    private static Intent launch() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Intent local() {
        return launch().putExtra(K + "NOTIFICATION_ID", 1);
    }

    private static Quiz firstQuiz() {
        return QuizKit.getInstance().getModel().getQuizCategories().get(0).getQuizzes().get(0);
    }

    private static Intent quizIntent(Quiz quiz) {
        return local().putExtra(K + "QUIZ_CATEGORY_ID", quiz.getQuizCategory().getID()).putExtra(K + "QUIZ_ID", quiz.getID());
    }

    /** The message of the alert last shown, or null. */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Taps OK on the alert last shown and returns the intent it starts from the activity, or null. */
    private static Intent tapOK(Activity activity) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The quiz the intent of the next started activity opens, after the launcher's delay. */
    private static Quiz openedQuiz() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(QuizChallengeActivity.class.getName(), next.getComponent().getClassName());
        return new QuizLocator(next.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", -1),
                next.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", -1),
                next.getIntExtra("jp.co.renmeto.quiz_kit.quiz_index", -1)).resolveQuiz();
    }

    @Test
    public void localQuizLaunchOpensItsQuiz() {
        Quiz quiz = firstQuiz();
        AppStart.start(quizIntent(quiz));
        Quiz opened = openedQuiz();
        assertTrue(opened instanceof TodaysDeepLinkQuiz);
        assertSame(quiz, ((TodaysDeepLinkQuiz) opened).getOriginalQuiz());
    }

    @Test
    public void localAlertLaunchShowsAlertThatOpensUrl() {
        Activity study = AppStart.start(local().putExtra(K + "IS_ALERT", true).putExtra(K + "MESSAGE", "New quizzes")
                .putExtra(K + "ALERT_OK", "Open").putExtra(K + "URL", "https://example.com/new"));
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
}
