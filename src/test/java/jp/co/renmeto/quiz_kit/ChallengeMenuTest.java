package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_kit.model.question.Question;

import static android.os.Looper.getMainLooper;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.answer;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.button;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.closeResultPopup;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The challenge screen's bar: bookmark, inquiry mail, show-answer, pause; and the award certificate after a quiz. */
public class ChallengeMenuTest extends AppTest {
    private ChallengeActivity quiz;

    /** The system ends the challenge screen when the process goes, stopping its question timer (a wall-clock thread). */
    @After
    public void endChallenge() {
        if (quiz != null) AppStart.controller(quiz).pause().stop().destroy();
    }

    /** The item of the challenge's toolbar with the given id (1 = primary, 3 = bookmark or mail). */
    static MenuItem item(Activity quiz, int id) {
        return ((Toolbar) quiz.findViewById(R.id.qk_toolbar)).getMenu().findItem(id);
    }

    /** Taps a visible item of the toolbar, as a user does. */
    static void tap(Activity quiz, int id) {
        MenuItem item = item(quiz, id);
        // Visibility is asserted first, so the test only performs what a user could tap.
        assertTrue(item.getTitle() + " visible", item.isVisible());
        ((Toolbar) quiz.findViewById(R.id.qk_toolbar)).getMenu().performIdentifierAction(id, 0);
        // 100 ms of looper time lets the action's posted work run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the Practice app type's survival or arcade challenge of Math / Addition from its row. */
    static ChallengeActivity practice(String mode) {
        // Five seconds lets the challenge's start finish before the test acts.
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(PracticeChallengesTest.challengeList(), mode);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return quiz;
    }

    @Test
    public void theBookmarkItemTogglesTheAnsweredQuestionAndTheBookmarkIsSaved() {
        // Subtraction (builder MC5) has bookmarks; the item shows once the answer does.
        quiz = (ChallengeActivity) AppStart.tapRow(list("Subtraction"), "Subtraction 1");
        Question question = quiz.getChallenge().getCurrentQuestion();
        // The bookmark item stays hidden until the question is answered.
        assertFalse(item(quiz, 3).isVisible());
        quiz.findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // On, off, then on again, so the question ends bookmarked for the pause to save.
        tap(quiz, 3);
        assertTrue(question.isBookmarked());
        assertEquals(R.drawable.qk_challenge_question_bookmark_on, shadowOf(item(quiz, 3).getIcon()).getCreatedFromResId());
        tap(quiz, 3);
        assertFalse(question.isBookmarked());
        assertEquals(R.drawable.qk_challenge_question_bookmark_off, shadowOf(item(quiz, 3).getIcon()).getCreatedFromResId());
        tap(quiz, 3);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(quiz);
        // Pausing saves the bookmarked IDs in "<package>_pref" as a comma-terminated list; one
        // question gives "<id>,".
        assertEquals(question.getID() + ",", quiz.getSharedPreferences(quiz.getPackageName() + "_pref", 0).getString("BOOKMARKED_QUESTIONS_IDS", ""));
    }

    @Test
    public void theMailItemAsksAndWritesAnInquiryAboutTheQuestion() {
        // Addition's shooter builder has no bookmarks (no explanations): the secondary item is the inquiry mail.
        quiz = (ChallengeActivity) AppStart.tapRow(list("Addition"), "Addition 1");
        Question question = quiz.getChallenge().getCurrentQuestion();
        // The secondary item appears only after an answer.
        PlayQuizTest.touch(PlayQuizTest.choice(quiz, true));
        tap(quiz, 3);
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The mail is wrapped in a chooser, so it is read from that chooser's EXTRA_INTENT.
        Intent mail = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(question.getID()));
    }

    @Test
    public void theAnswerItemShowsTheAnswer() {
        // The arcade over a category without explanations offers the answer item.
        quiz = practice("Arcade");
        assertEquals(quiz.getString(R.string.qk_answer), item(quiz, 1).getTitle().toString());
        tap(quiz, 1);
        assertTrue(quiz.getQuestionContentViewHolder().getQuestionView().isShowAnswer());
        // Once the answer shows, the answer item hides and the secondary item appears.
        assertFalse(item(quiz, 1).isVisible());
        assertTrue(item(quiz, 3).isVisible());
    }

    /** The survival life after the timer (wall clock, 100 ms ticks) has had the given time to drain it. */
    private static long lifeAfter(ChallengeActivity quiz, long ms) throws InterruptedException {
        // The timer runs on the wall clock, so real time must pass. idle() then applies the life
        // updates it posted.
        Thread.sleep(ms);
        shadowOf(getMainLooper()).idle();
        return quiz.getChallenge().getStatus().getLife();
    }

    @Test
    public void thePauseButtonStopsTheTimerUntilResumedOrGivesUp() throws InterruptedException {
        quiz = practice("Survival");
        Toolbar bar = quiz.findViewById(R.id.qk_toolbar);
        AppStart.find(bar, ImageButton.class).performClick(); // the pause button, left on the bar
        shadowOf(getMainLooper()).idle();
        AlertDialog pause = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.qk_challenge_pause), AppStart.texts(pause.getWindow().getDecorView()).split(" \\| ")[0]);
        long life = lifeAfter(quiz, 100);
        // While paused, a further 500 ms must not lower the life.
        assertEquals(life, lifeAfter(quiz, 500));
        // The negative button resumes, and the life drains again.
        pause.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(pause.isShowing());
        assertTrue(lifeAfter(quiz, 500) < life);

        AppStart.find(bar, ImageButton.class).performClick();
        pause = (AlertDialog) ShadowDialog.getLatestDialog();
        // On the second pause the positive button gives up and finishes the screen.
        assertEquals(quiz.getString(R.string.qk_challenge_give_up), pause.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        pause.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }
}
