/*
 * Drives the Practice app type through Robolectric and also checks its survival rules on the model
 * directly. The screen tests set the app type and open Math > Addition, then tap a list row to
 * start a game. They answer with PlayQuizTest.answer and advance the main looper with idle so
 * countdowns and timed screens run. After each game, AppStart.comeBack returns to the list so its
 * rows show the saved records. The last two tests skip the screens: they feed SurvivalChallenge
 * and QuizCategorySurvival by hand to pin the exact points, life, round and ranking numbers.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

import static android.os.Looper.getMainLooper;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Practice app type: survival and arcade played from the challenge list, and the own-records screen. */
public class PracticeChallengesTest extends AppTest {
    /** Practice app -> Math -> Addition: the challenge list with Survival / Arcade / My records rows. */
    static Activity challengeList() {
        // The app type is set before the screens are opened, so the rows reached from Addition are
        // the practice list's Survival, Arcade and My records rows.
        AppStart.useAppType(new PracticeAppType());
        return AppStart.open("Math", "Addition");
    }

    /**
     * Moves the main looper's clock forward by ms so delayed work such as the countdown and the
     * end-of-game screens runs. Without it the game stays where it was started.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * All visible texts of the window in one string, used to check the countdown, the round line
     * and the game-over text.
     */
    private static String screen(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void aSurvivalGameCountsDownScoresEndsInGameOverAndIsRanked() {
        Activity list = challengeList();
        ChallengeActivity game = (ChallengeActivity) AppStart.tapRow(list, "Survival");
        assertEquals(SurvivalChallengeActivity.class, game.getClass());
        // Right after the start, the screen text ends with the countdown's first number.
        assertTrue(screen(game), screen(game).endsWith("| 3"));
        // Three seconds pass, which lets the countdown run out before any answer is given.
        idle(3000);
        // The countdown ticks with the style's tick sound.
        assertTrue(AppStart.sounds().wasResourcePlayed(R.raw.qk_challenge_tick));
        ProgressBar life = game.findViewById(R.id.qk_challenge_survival_status_progress);
        // Some life has already drained after the countdown, but the value is still within the
        // bar's range of 1 to 200000.
        assertTrue(life.getProgress() > 0 && life.getProgress() <= 200000);

        answer(game, true);
        TextView points = game.findViewById(R.id.qk_challenge_survival_status_point);
        // One right answer in round 1 with no combo held scores 1000, shown padded to nine digits.
        assertEquals("000001000", points.getText().toString());
        assertTrue(screen(game), screen(game).contains("ROUND 1\n1 / 10"));
        // Wrong answers until the game ends. The loop stops as soon as isFinish is true, so no
        // answer reaches a finished game, and the bound of 10 keeps a broken rule from looping
        // forever.
        for (int i = 0; i < 10 && !game.getChallenge().isFinish(); i++) answer(game, false);
        assertTrue(game.getChallenge().isFinish());
        // Five seconds let the game-over screen and its result appear.
        idle(5000);
        assertTrue(screen(game), screen(game).contains("GAME OVER"));
        assertEquals(game.getString(R.string.qk_challenge_survival_wrong_questions), game.getTitle().toString());
        PlayQuizTest.closeResultPopup();

        // The run is the category's best record, shown on its list row.
        AppStart.comeBack(list);
        // The single right answer's 1000 points became the category's high score, with the title
        // that goes with it.
        assertTrue(AppStart.rows(list).toString(), AppStart.rows(list).contains("Survival | High score | 1000 | Title | Beginner"));
    }

    @Test
    public void anArcadeStageIsClearedLeftByTopResumedAndCompleted() {
        Activity list = challengeList();
        ChallengeActivity game = (ChallengeActivity) AppStart.tapRow(list, "Arcade");
        assertEquals(ArcadeChallengeActivity.class, game.getClass());
        // Runs the start countdown.
        idle(3000);
        assertEquals("STAGE: 1/2", game.getTitle().toString());
        // Five answers with the second one wrong (i == 1) finish stage 1 of 2.
        for (int i = 0; i < 5; i++) answer(game, i != 1);
        assertTrue(game.findViewById(R.id.qk_challenge_question_result_go_to_top_button).isShown()); // the stage-clear overlay
        game.findViewById(R.id.qk_challenge_question_result_go_to_top_button).performClick();
        assertTrue(game.isFinishing());
        // Takes the finishing game through pause, stop and destroy, as leaving it on a device
        // would.
        AppStart.controller(game).pause().stop().destroy();

        AppStart.comeBack(list);
        // Five of the six arcade questions are recorded as answered.
        assertTrue(AppStart.rows(list).toString(), AppStart.rows(list).contains("Arcade | Progress | 5/6 | Pass | 1"));
        // A row with progress opens no activity directly; it shows a choice dialog instead, and
        // item 0 of that dialog resumes the game.
        assertEquals(null, AppStart.tapRow(list, "Arcade"));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice.getListView()).performItemClick(0); // resume
        // Lets the resume choice post its activity start before the next started intent is read.
        idle(100);
        game = (ChallengeActivity) AppStart.follow(shadowOf(list).getNextStartedActivity());
        idle(3000);
        assertEquals("STAGE: 2/2", game.getTitle().toString());
        // The resumed game carries the five earlier answers, so it opens on stage 2.
        assertEquals(5, game.getChallenge().getStatus().getUserChoicesCount());
        answer(game, true);
        idle(2000);
        // The sixth answer completes the arcade, and the result lists 6 questions and the pass
        // count.
        assertTrue(screen(game), screen(game).matches("(?s).*Completed!.*Questions\n6 questions.*Passes\n1.*"));
        PlayQuizTest.closeResultPopup();
        AppStart.comeBack(list);
        assertTrue(AppStart.rows(list).toString(), AppStart.rows(list).contains("Arcade | Progress | 6/6 | Pass | 1"));
    }

    @Test
    public void myRecordsListsTheFiveRankingsAndSharesTheBest() {
        Activity list = challengeList();
        // The first category's survival record, changed directly without playing any games.
        QuizCategorySurvival survival = QuizKit.getInstance().getModel().getQuizCategories().get(0).getParams().getSurvival();
        survival.updateRanking(status(1000));
        survival.updateRanking(status(3000));
        Activity records = AppStart.tapRow(list, "My records");
        assertEquals(SurvivalRankingActivity.class, records.getClass());
        List<String> rows = AppStart.rows(records);
        assertEquals(5, rows.size());
        // Rankings are ordered best first, and unused slots show as "5. | - | -".
        assertTrue(rows.toString(), rows.get(0).matches("1\\. \\| .+ \\| 3000") && rows.get(1).endsWith("| 1000") && rows.get(4).equals("5. | - | -"));

        shadowOf(records).clickMenuItem(R.id.qk_menu_share_ranking);
        Intent share = shadowOf(records).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share may come wrapped in a chooser intent, so the inner intent in EXTRA_INTENT is
        // read when present and the started intent itself otherwise.
        String text = (sent != null ? sent : share).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Addition") && text.contains("3000"));
    }

    /**
     * A status carrying only points, which is all that updateRanking is fed in these tests.
     */
    private static ChallengeStatus status(long point) {
        ChallengeStatus status = new ChallengeStatus();
        status.setPoint(point);
        return status;
    }

    /**
     * Records an answer of the given kind for the current question and then moves on, as a played
     * answer does.
     */
    private static void choose(SurvivalChallenge challenge, AnswerKind kind) {
        challenge.addUserChoice(new UserChoice(challenge.getCurrentQuestion(), kind, ""));
        challenge.goNext();
    }

    @Test
    public void survivalLifePointsComboAndRoundsFollowTheRules() {
        // Called only for its setup; the list screen it opens is not used.
        challengeList();
        QuizCategory category = QuizKit.getInstance().getModel().getQuizCategories().get(0);
        SurvivalChallenge c = new SurvivalChallenge(category);
        SurvivalParams p = c.getParam();
        ChallengeStatus s = c.getStatus();
        c.addLife(-1000);
        assertEquals(p.initialLife - 1000, s.getLife()); // a timer tick drains what it is given, once
        for (int i = 0; i < 3; i++) choose(c, AnswerKind.MARU);
        // In round 1 the three right answers score 1000 plus 100 for each combo already held (0, 1
        // and 2), which is 1000 + 1100 + 1200 = 3300.
        assertEquals(1000 + 1100 + 1200, s.getPoint()); // 1000 + 100 per combo already held, times the round
        assertEquals(3, s.getCombo());
        assertEquals(p.maxLife, s.getLife()); // gains stop at the cap
        choose(c, AnswerKind.BATSU);
        assertEquals(0, s.getCombo());
        // A wrong answer resets the combo to 0 and leaves the points at 3300.
        assertEquals(3300, s.getPoint());
        assertEquals(p.maxLife + p.batsuLifeLosses[0], s.getLife());
        // Five SANKAKU answers, the 5th through the 9th, all in round 1.
        for (int i = 4; i < 9; i++) choose(c, AnswerKind.SANKAKU);
        long before = s.getLife();
        choose(c, AnswerKind.MARU); // the 10th answer ends round 1
        assertEquals(2, s.getRound());
        assertEquals(0, s.getIndex());
        // Closing a round adds both the answer's gain and the round bonus, with the total still
        // capped at maxLife.
        assertEquals(Math.min(before + p.maruLifeGains[0] + p.roundBonusLife, p.maxLife), s.getLife());
        choose(c, AnswerKind.MARU);
        // The 10th answer scored 1000 with no combo held. The first answer of round 2 holds one
        // combo: (1000 + 100) * 2 = 2200, so the total is 3300 + 1000 + 2200.
        assertEquals(3300 + 1000 + 1100 * 2, s.getPoint()); // round 2 doubles

        // Wrong answers until the game ends. Life is checked above -4500 before each answer, so
        // the game ends at the first answer that takes life to -4500 or lower.
        while (!c.isFinish()) {
            long life = s.getLife();
            assertTrue(life > -4500);
            choose(c, AnswerKind.BATSU);
        }
        assertTrue(s.getLife() <= -4500);
    }

    @Test
    public void survivalRankingKeepsTheFiveBestInOrderAndSkipsZero() {
        QuizCategorySurvival survival = new QuizCategorySurvival();
        // Zero points are never ranked, so the index is -1.
        assertEquals(-1, survival.updateRanking(status(0)).getNewRankingIndex());
        assertEquals(0, survival.updateRanking(status(1000)).getNewRankingIndex());
        assertEquals(0, survival.updateRanking(status(3000)).getNewRankingIndex());
        assertEquals(1, survival.updateRanking(status(2000)).getNewRankingIndex());
        // A score equal to an existing 2000 is inserted above it, at index 1.
        assertEquals(1, survival.updateRanking(status(2000)).getNewRankingIndex()); // a tie ranks above
        survival.updateRanking(status(500));
        // All five slots are now full, and 400 falls below the lowest score of 500, so it is not
        // ranked.
        assertEquals(-1, survival.updateRanking(status(400)).getNewRankingIndex());
        long[] points = survival.getRankings().stream().mapToLong(r -> r.getPoint()).toArray();
        assertEquals("[3000, 2000, 2000, 1000, 500]", Arrays.toString(points));
        assertFalse(survival.updateRanking(status(100)).isClear());
    }
}
