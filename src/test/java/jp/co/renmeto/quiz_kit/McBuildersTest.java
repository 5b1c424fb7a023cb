package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.builder.*;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.style.QAStyle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each multiple-choice builder of World / Geography played from its quiz row: one right, one wrong answer, the result. */
public class McBuildersTest extends AppTest {
    /** Opens quiz "<name> 1" of the Geography category named; returns its challenge screen. */
    static ChallengeActivity open(String category, String quiz, Class<?> builder) {
        Activity list = AppStart.open("World", "Geography", category);
        ChallengeActivity activity = (ChallengeActivity) AppStart.tapRow(list, quiz + " 1");
        // The builder chosen for the quiz's key must be this class; a wrong mapping fails here,
        // before any answer.
        assertEquals(builder, activity.getBuilder().getClass());
        return activity;
    }

    /** The multiple-choice screen's choice button i (choice0_button, choice1_button, ...), or null. */
    static View choiceButton(Activity quiz, int i) {
        // Built by name so the buttons can be looped by index. An index the layout lacks gives
        // null.
        return quiz.findViewById(quiz.getResources().getIdentifier(
                "qk_challenge_mc_question_user_input_choice" + i + "_button", "id", quiz.getPackageName()));
    }

    /** Taps the choice button whose text is (or is not) the current answer. */
    static void answer(ChallengeActivity quiz, boolean right) {
        String answer = quiz.getChallenge().getCurrentQuestion().getAnswer();
        // Six covers the largest layout. The null and isShown checks skip buttons that a smaller
        // layout lacks or hides.
        for (int i = 0; i < 6; i++) {
            View button = choiceButton(quiz, i);
            if (button != null && button.isShown() && AppStart.texts(button).equals(answer) == right) {
                button.performClick();
                // Three seconds covers the pause before the next question or the result.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
                AnswerKind kind = ChallengeRulesTest.lastAnswer(quiz.getChallenge());
                assertEquals(right ? AnswerKind.MARU : AnswerKind.BATSU, kind);
                return;
            }
        }
        // Reached when no visible button fits, for example a wrong choice asked for when every
        // visible button carries the answer.
        throw new AssertionError("no choice for " + answer);
    }

    /** Plays the two questions of quiz 1, right then wrong, and checks the result. */
    static ChallengeActivity play(String category, String quiz, Class<?> builder) {
        ChallengeActivity activity = open(category, quiz, builder);
        answer(activity, true);
        assertEquals(1, activity.getChallenge().getStatus().getIndex());
        answer(activity, false);
        assertEquals(activity.getString(R.string.qk_result), activity.getTitle().toString());
        // One of two right gives 50.
        assertEquals(50, activity.getChallenge().getResult().getScore());
        List<String> rows = AppStart.rows(activity);
        // One result row per question.
        assertEquals(rows.toString(), 2, rows.size());
        return activity;
    }

    @Test
    public void mc2KeyPlaysShooterMCLongUnderTheShooterStyle() {
        play("Hemispheres", "Hemispheres", ShooterMCLongQuestionChallengeActivityBuilder.class);
    }

    @Test
    public void mc3() {
        play("Oceans", "Oceans", MC3QuestionChallengeActivityBuilder.class);
    }

    @Test
    public void mc2Char1() {
        play("Compass", "Compass", MC2Char1QuestionChallengeActivityBuilder.class);
    }

    @Test
    public void hanpukunMC() {
        play("Rivers", "Rivers", HanpukunMCQuestionChallengeActivityBuilder.class);
    }

    @Test
    public void eisakubun() {
        play("Sentences", "Sentences", EisakubunQuestionChallengeActivityBuilder.class);
    }

    @Test
    public void koreanWord() {
        play("Country names", "Names", KoreanWordQuestionChallengeActivityBuilder.class);
    }

    @Test
    public void drillProgramming() {
        play("Mountains", "Mountains", DrillProgrammingQuestionChallengeActivityBuilder.class);
    }

    @Test
    public void mcBalanceSheet() {
        play("Land and water", "Land and water", MCBalanceSheetQuestionChallengeActivityBuilder.class);
    }

    /**
     * Under QAStyle (on Trial, whose screens ask it for no drill renderer) the keys MC and MC2 stay as they are: quiz 1
     * plays on the plain builder, right then wrong, to its result.
     */
    static void playUnderQAStyle(String category, int questions, Class<?> builder) {
        // App type and style are set before the quiz opens, since the builder is chosen then.
        AppStart.useAppType(new TrialAppType());
        AppStart.useStyle(new QAStyle());
        ChallengeActivity quiz = open(category, category, builder);
        // i == 0 makes the first answer right and the rest wrong.
        for (int i = 0; i < questions; i++) answer(quiz, i == 0);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        // For 3 questions, 100 / 3 = 33.3 gives 34; for 2 questions, the score is 50.
        assertEquals((long) Math.ceil(100.0 / questions), quiz.getChallenge().getResult().getScore()); // one right, points rounded up
        assertEquals(questions, AppStart.rows(quiz).size());
    }

    @Test
    public void mcKeyPlaysMCUnderTheQAStyle() {
        playUnderQAStyle("Capitals", 3, MCQuestionChallengeActivityBuilder.class);
    }

    @Test
    public void mc2KeyPlaysMC2UnderTheQAStyle() {
        playUnderQAStyle("Hemispheres", 2, MC2QuestionChallengeActivityBuilder.class);
    }
}
