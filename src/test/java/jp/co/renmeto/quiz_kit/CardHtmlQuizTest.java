package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The card and HTML question types of World / History, each played from its row to the result. */
public class CardHtmlQuizTest extends AppTest {
    static ChallengeActivity open(String category) {
        Activity list = AppStart.tapRow(AppStart.tapRow(AppStart.tapRow(AppStart.start(), "World"), "History"), category);
        return (ChallengeActivity) AppStart.tapRow(list, category + " 1");
    }

    static void tap(ChallengeActivity quiz, int id) {
        quiz.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the answer's "next" button, as a user does after reading the answer. */
    static void next(ChallengeActivity quiz) {
        tap(quiz, R.id.qk_challenge_question_result_study_next_button);
    }

    @Test
    public void cardDrill() {
        ChallengeActivity quiz = open("Cards");
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice1_button); // maru: known
        next(quiz);
        tap(quiz, R.id.qk_challenge_mc_question_user_input_choice0_button); // batsu: not known
        next(quiz);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }
}
