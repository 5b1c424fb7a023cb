/*
 * Checks the launch-count rules of the review service. The use count lives in default shared
 * preferences under review_service_use_count, and setUseCount writes it directly so a test can
 * jump to the launch it wants. A questionnaire comes on the third launch; five stars thank the
 * user and store the rating, while fewer stars offer a feedback mail. The review dialog shows on
 * the fifth launch, and also follows a satisfied answer.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.renmeto.quiz_kit.external_access.dialogs.ReviewDialog;
import jp.co.renmeto.quiz_kit.external_access.service.ReviewService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The review and questionnaire dialogs of ExternalAccessExternalCollaborator, on the launches they are counted for. */
public class ExternalAccessTest extends AppTest {
    /**
     * commit writes synchronously, so the count is in place before the next launch or
     * onAppLaunched reads it.
     */
    static void setUseCount(int count) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("review_service_use_count", count).commit();
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The 600 ms idle lets the dialog's delayed reaction to the star run before the test looks for
     * the follow-up alert.
     */
    static void tapStar(Activity activity, int starId) {
        FinishScreenTest.fragment(activity, "QuestionnaireDialog").getDialog().findViewById(starId).performClick();
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    @Config(qualifiers = "ja")
    public void questionnaireOnTheThirdLaunchThanksForFiveStars() {
        // Each start counts as a launch, and the first two show no questionnaire.
        assertNull(FinishScreenTest.fragment(AppStart.start(), "QuestionnaireDialog"));
        assertNull(FinishScreenTest.fragment(AppStart.start(), "QuestionnaireDialog"));
        Activity third = AppStart.start();
        tapStar(third, R.id.evaluation_star_5);
        assertEquals(third.getString(R.string.apk_review_service_questionnaire_and_challenge_result_message),
                ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        // The chosen star count is stored; the default of -1 would show that nothing was saved.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(third).getInt("review_service_evaluation", -1));
        // Once the questionnaire has been answered, later launches do not ask again.
        assertNull(FinishScreenTest.fragment(AppStart.start(), "QuestionnaireDialog"));
    }

    @Test
    @Config(qualifiers = "ja")
    public void fewerStarsAskForFeedbackByMail() {
        // With the count at 2, the next start is the third launch.
        setUseCount(2);
        Activity third = AppStart.start();
        tapStar(third, R.id.evaluation_star_2);
        // The negative button of the follow-up alert starts a chooser that wraps a SENDTO mail
        // intent.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        Intent mail = FinishScreenTest.nextStarted(third).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }

    @Test
    public void launchCountsShowTheReviewOnTheFifthLaunchOnly() {
        FragmentActivity activity = (FragmentActivity) AppStart.start();
        // With the count at 3, the first onAppLaunched is the fourth launch and shows nothing; the
        // second is the fifth and shows the review dialog.
        setUseCount(3);
        ReviewService.INSTANCE.onAppLaunched(activity);
        Shadows.shadowOf(getMainLooper()).idle();
        assertNull(FinishScreenTest.fragment(activity, "ReviewDialog"));
        ReviewService.INSTANCE.onAppLaunched(activity);
        Shadows.shadowOf(getMainLooper()).idle();
        assertTrue(FinishScreenTest.fragment(activity, "ReviewDialog") instanceof ReviewDialog);
    }

    @Test
    @Config(qualifiers = "ja")
    public void satisfactionQuestionOnTheThirdLaunchLeadsToTheReview() {
        FragmentActivity activity = (FragmentActivity) AppStart.start();
        setUseCount(2);
        ReviewService.INSTANCE.onAppLaunched(activity);
        // Answering yes to the satisfaction question stores it in preferences.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("review_service_is_satisfaction", false));
        // A count of 4 makes the next call the fifth launch.
        setUseCount(4);
        ReviewService.INSTANCE.onAppLaunched(activity);
        Shadows.shadowOf(getMainLooper()).idle();
        assertTrue(FinishScreenTest.fragment(activity, "ReviewDialog") instanceof ReviewDialog);
    }

    @Test
    public void reviewYesRunsItsListenerOnce() {
        FragmentActivity activity = (FragmentActivity) AppStart.start();
        FinishScreenTest.allowStore(activity);
        AtomicInteger yes = new AtomicInteger();
        ReviewDialog dialog = new ReviewDialog();
        dialog.setYesListener(v -> yes.incrementAndGet());
        dialog.showDialog(activity.getSupportFragmentManager());
        Shadows.shadowOf(getMainLooper()).idle();
        // A single click on yes must call the listener exactly once.
        dialog.getDialog().findViewById(R.id.review_yes).performClick();
        assertEquals(1, yes.get());
    }
}
