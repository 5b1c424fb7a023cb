/*
 * Plays Math quizzes through the real challenge screen to pin down the rules. A right or wrong
 * touch sets the answer kind, the choice's background and the sound, then the looper moves to the
 * next question. Subtraction's five-button questions run out of time on the wall clock and record
 * a time-over answer. Only a quiz with every answer right counts as a manten and is saved to
 * preferences. Retry and next restart or advance the same screen, and a bookmark set on the result
 * list is saved when the screen pauses. Timer checks sleep in real time, then idle the main looper
 * so the timer's posted work can run.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;

import static android.os.Looper.getMainLooper;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.answer;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.button;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.choice;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.closeResultPopup;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.list;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules a played quiz rests on: answers and their effects, the time limit, clearing and manten, retry and next. */
public class ChallengeRulesTest extends AppTest {
    /**
     * Returns the kind of the newest answer; it throws IndexOutOfBoundsException if nothing has
     * been answered yet.
     */
    static AnswerKind lastAnswer(Challenge challenge) {
        return challenge.getUserChoices().get(challenge.getUserChoices().size() - 1).getAnswerKind();
    }

    /**
     * Returns the resource id that the view's background drawable was created from, as its
     * Robolectric shadow recorded it.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rightAndWrongAnswersShowTheirEffectAndPlayTheirSound() {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list("Addition"), "Addition 1");
        // The shadow sound pool records every resource played, so both sounds can be checked after
        // each touch.
        ShadowSoundPool sounds = AppStart.sounds();

        View right = choice(quiz, true);
        touch(right);
        assertEquals(AnswerKind.MARU, lastAnswer(quiz.getChallenge()));
        assertEquals(R.drawable.qk_shooter_challenge_choice_answer_maru, backgroundOf(right));
        assertTrue(sounds.wasResourcePlayed(R.raw.qk_challenge_question_answer_maru));
        assertFalse(sounds.wasResourcePlayed(R.raw.qk_challenge_question_answer_batsu));
        // Two seconds let the answer effect finish and the next question come up; the index goes
        // 0, then 1, then 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, quiz.getChallenge().getStatus().getIndex());

        View wrong = choice(quiz, false);
        touch(wrong);
        assertEquals(AnswerKind.BATSU, lastAnswer(quiz.getChallenge()));
        assertEquals(R.drawable.qk_shooter_challenge_choice_answer_batsu, backgroundOf(wrong));
        assertTrue(sounds.wasResourcePlayed(R.raw.qk_challenge_question_answer_batsu));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, quiz.getChallenge().getStatus().getIndex());
    }

    @Test
    public void mc5ChoicesAnswerOnClickAndRunningOutOfTimeGivesATimeOverAnswer() throws InterruptedException {
        // Subtraction (builder key MC5: five buttons) gives 5 seconds per question; the timer runs on the wall clock.
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list("Subtraction"), "Subtraction 1");
        View bar = quiz.findViewById(R.id.qk_toolbar);
        // The bar shows the quiz title and the seconds left, 5 at the start.
        assertEquals("Subtraction 1 | 5", AppStart.texts(bar));
        ImageView icon = quiz.findViewById(R.id.qk_challenge_question_result_icon);
        String answer = quiz.getChallenge().getCurrentQuestion().getAnswer();
        // Of the five buttons, only the one whose text equals the answer is clicked.
        for (int i = 0; i < 5; i++) {
            View button = McBuildersTest.choiceButton(quiz, i);
            if (AppStart.texts(button).equals(answer)) button.performClick();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(AnswerKind.MARU, lastAnswer(quiz.getChallenge()));
        assertEquals(R.drawable.qk_answer_maru, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, quiz.getChallenge().getStatus().getIndex());

        // The bar counts the seconds down until the time is over.
        Set<String> shown = new HashSet<>();
        // The loop runs until a second choice appears, which is the time-over answer, or until 10
        // s pass. It collects each bar text along the way so the countdown can be checked
        // afterwards.
        long start = System.currentTimeMillis();
        while (quiz.getChallenge().getUserChoices().size() == 1 && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            shown.add(AppStart.texts(bar));
        }
        // Some reading of 3 must have shown the countdown, and the time over must come no sooner
        // than 4 s after the loop started.
        assertTrue(shown.toString(), shown.contains("Subtraction 1 | 3"));
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(AnswerKind.TIMEOVER, lastAnswer(quiz.getChallenge()));
        assertEquals(R.drawable.qk_answer_timeover, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyAllRightAnswersGiveAMantenAndRetryPlaysTheQuizAgain() throws InterruptedException {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list("Addition"), "Addition 1");
        Quiz played = ((QuizChallenge) quiz.getChallenge()).getQuiz();
        Question wrong = quiz.getChallenge().getCurrentQuestion();
        answer(quiz, false);
        answer(quiz, true);
        answer(quiz, true);
        // One wrong and two right out of three gives 67 and no clear; the wrong question stays
        // uncleared while the two right ones count.
        assertEquals(67, quiz.getChallenge().getResult().getScore());
        assertFalse(quiz.getChallenge().getResult().isClear());
        assertEquals(0, played.getMantenCount());
        assertEquals(2, played.getClearedQuestionsCount());
        assertFalse(wrong.isCleared());

        closeResultPopup();
        // Retry replays the same quiz on the same screen, starting from an empty answer list.
        button(quiz, R.string.qk_retry).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Addition 1", quiz.getTitle().toString());
        assertEquals(0, quiz.getChallenge().getUserChoices().size());
        for (int i = 0; i < 3; i++) {
            Thread.sleep(10); // the answering time (wall clock) becomes the record
            answer(quiz, true);
        }
        assertTrue(quiz.getChallenge().getResult().isClear());
        assertEquals(1, played.getMantenCount());
        assertEquals(3, played.getClearedQuestionsCount());
        // A clear sets the record time; the sleeps above keep it above 0.
        assertTrue(played.getRecordMillTime() > 0);
        // Saved through ChallengeServiceBase.
        assertEquals(1, quiz.getSharedPreferences(quiz.getPackageName() + "_pref", 0).getInt("MANTEN_QUIZ_ID_math_add_1", 0));
    }

    @Test
    public void nextPlaysTheFollowingQuizAndEndsAfterTheLast() {
        Activity list = list("Addition");
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list, "Addition 1");
        for (int i = 0; i < 3; i++) answer(quiz, true);
        closeResultPopup();
        button(quiz, R.string.qk_next).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Addition 2", quiz.getTitle().toString());
        // Next keeps the screen but loads Addition 2 and sets the index back to 0.
        assertEquals(0, quiz.getChallenge().getStatus().getIndex());

        // Addition 2 is the last quiz here, so next after it finishes the screen even though no
        // answer was right.
        for (int i = 0; i < 3; i++) answer(quiz, false);
        closeResultPopup();
        button(quiz, R.string.qk_next).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aBookmarkSetOnTheResultListIsSavedWhenTheScreenIsLeft() {
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list("Addition"), "Addition 1");
        Question first = quiz.getChallenge().getCurrentQuestion();
        for (int i = 0; i < 3; i++) answer(quiz, true);
        // The first bookmark button found in the result view marks the first question.
        AppStart.find(quiz.getWindow().getDecorView(), ChallengeResultQuestionBookmarkButton.class).performClick();
        assertTrue(first.isBookmarked());
        quiz.onBackPressed();
        // The pause after back is where the bookmark list is written, each id followed by a comma.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(quiz);
        assertEquals(first.getID() + ",", quiz.getSharedPreferences(quiz.getPackageName() + "_pref", 0).getString("BOOKMARKED_QUESTIONS_IDS", ""));
    }
}
