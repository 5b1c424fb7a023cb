package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A quiz played from its row on the challenge list to the result, and back to the list. */
public class PlayQuizTest extends AppTest {
    /** Opens a quiz of Science / Math / category from its row; returns the challenge list. */
    static Activity list(String category) {
        // Opens the list through the Science subject, the Math object and the given category, in
        // that order.
        return AppStart.open("Science", "Math", category);
    }

    /** The shooter choice whose text is (or is not) the current answer. */
    static View choice(ChallengeActivity quiz, boolean right) {
        String answer = quiz.getChallenge().getCurrentQuestion().getAnswer();
        // The shooter has four choice views, with ids ending 0 to 3; the first one whose match
        // against the answer equals right is returned.
        for (int i = 0; i < 4; i++) {
            View choice = quiz.findViewById(quiz.getResources().getIdentifier(
                    "qk_challenge_mc_question_user_input_choice" + i, "id", quiz.getPackageName()));
            if (AppStart.texts(choice).equals(answer) == right) return choice;
        }
        // No choice fits, such as no wrong choice when every text equals the answer.
        throw new AssertionError("no choice for " + answer);
    }

    /** Touches a choice (the shooter's choices answer on touch-down, not on click). */
    static void touch(View choice) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so this never makes a click; the answer
        // depends on the touch-down alone.
        choice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 100 ms lets the handling posted by the touch run, but not the result's 2-second pass.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Answers the current question and lets its result pass to the next question or the challenge result. */
    static void answer(ChallengeActivity quiz, boolean right) {
        touch(choice(quiz, right));
        // Two more seconds let the answer's result give way to the next question or to the
        // challenge result.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Closes the result pop-up, as a user does before using the result's buttons. */
    static void closeResultPopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        // The latest dialog may be absent or already dismissed; then there is nothing to close.
        if (popup != null && popup.isShowing()) {
            popup.findViewById(R.id.qk_challenge_result_interstitial_close).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The visible view whose text is the given string resource. */
    static View button(Activity activity, int textResId) {
        View found = findText(activity.getWindow().getDecorView(), activity.getString(textResId));
        assertNotNull(activity.getString(textResId), found);
        return found;
    }

    private static View findText(View view, String text) {
        // A hidden view hides its whole subtree, so a hidden copy of the text is never returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first visible match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static long timerThreads() {
        // Counts threads named like java.util.Timer's default "Timer-N" threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void playsAQuizFromItsRowToTheResultAndBack() {
        Activity list = list("Addition");
        // The baseline is taken before the quiz opens, so only timers the quiz starts count
        // against it.
        long timers = timerThreads();
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list, "Addition 1");
        assertEquals(QuizChallengeActivity.class, quiz.getClass());
        assertEquals("Addition 1", quiz.getTitle().toString());
        // Three questions, all answered right, give the score of 100 checked below.
        for (int i = 0; i < 3; i++) {
            assertEquals(i, quiz.getChallenge().getStatus().getIndex());
            answer(quiz, true);
        }

        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(100, quiz.getChallenge().getResult().getScore());
        // The shooter's choices stop sliding with each question's timer: no timer thread outlives the quiz.
        for (int i = 0; i < 50 && timerThreads() > timers; i++) AppStart.sleep(20);
        // Waits at most 50 × 20 ms = 1 s for the timers to end.
        assertTrue(timerThreads() <= timers);
        assertNotNull(quiz.getSupportFragmentManager().findFragmentByTag("resultInterstitial"));
        List<String> answers = AppStart.rows(quiz);
        assertEquals(3, answers.size());
        assertTrue(answers.toString(), String.join("/", answers).contains("2 + 3 = ? | 5"));

        button(quiz, R.string.qk_goto_top).performClick();
        Intent top = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizKit.getInstance().getApplicationInfo().getAppType().studyActivityClass().getName(),
                top.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // Back on the list, the quiz row shows its manten count and record time.
        String row = AppStart.rows(list).stream().filter(r -> r.startsWith("Addition 1")).findFirst().get();
        // The third field is a manten count of 1; the fourth is a time with one decimal, such as
        // 12.3.
        assertTrue(row, row.matches("Addition 1 \\| .* \\| 1 \\| \\d+\\.\\d \\| .*"));
    }

    /** A quiz left by Back right after an answer, while its answer shows, stays closed: it records and shows nothing more. */
    @Test
    public void aQuizLeftRightAfterAnAnswerStaysClosed() {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list("Addition"), "Addition 1");
        touch(choice(quiz, true));
        // Back comes before the 2-second result pass, while the answer is still showing.
        quiz.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(quiz.isFinishing());
        AppStart.controller(quiz).pause().stop().destroy();
        // 30 s is far past any pending move to the next question; index 0 and one recorded choice
        // show none ran.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, quiz.getChallenge().getStatus().getIndex());
        assertEquals(1, quiz.getChallenge().getUserChoices().size());
    }
}
