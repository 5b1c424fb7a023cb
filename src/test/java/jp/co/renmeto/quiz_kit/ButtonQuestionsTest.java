/*
 * Plays the tile-input question types of Science / Nature from each category's first quiz, after
 * checking that the expected input view is on the screen. tapTiles works out which tiles spell the
 * current answer. It uses the question's own buildAnswer to see what text each tile adds, and eats
 * the normalized answer one prefix at a time. It then taps the tiles in order, or reversed for a
 * wrong answer. Two play patterns are shared by the tests. Right-then-wrong submits both answers
 * and ends on a score of 50. Wrong-undone-then-right shows that a wrong order records nothing,
 * then plays two right answers to 100.
 */
package jp.co.renmeto.quiz_kit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.InputButton;
import jp.co.renmeto.quiz_kit.challenge.builder.ButtonQuestionChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonFixedUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonFlexibleUserIOView;
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi.KanjiYomiQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.KanjiYomiManualButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenButtonUserIOView;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QAStyle;
import jp.co.renmeto.quiz_kit.style.shooter.challenge.ShooterButtonUserIOView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Button and kanji-reading questions (Science / Nature) played from their rows: tiles tapped to the result. */
public class ButtonQuestionsTest extends AppTest {
    private static ChallengeActivity open(String category, Class<? extends AbstractButtonUserIOView> input) {
        // The quiz is opened straight from its list path, with the first quiz named "<category>
        // 1"; the cast requires the started screen to be a ChallengeActivity.
        ChallengeActivity quiz = (ChallengeActivity) AppStart.open("Science", "Nature", category, category + " 1");
        // The assertion names the expected view class, so a failure shows which input type the
        // screen lacked.
        assertNotNull(input.getSimpleName(), AppStart.find(quiz.getWindow().getDecorView(), input));
        return quiz;
    }

    /** Taps the tiles that spell the current answer, in order (or reversed for a wrong answer). */
    private static void tapTiles(ChallengeActivity quiz, boolean right) {
        // Only the first AbstractButtonUserIOView found in the window is used; its tiles are the
        // candidates below.
        AbstractButtonUserIOView io = AppStart.find(quiz.getWindow().getDecorView(), AbstractButtonUserIOView.class);
        Question question = quiz.getChallenge().getCurrentQuestion();
        // Each pass takes one tile whose built text is a prefix of what is left and removes that
        // prefix. For example, with "abc" left and a tile building "a", the next pass starts from
        // "bc".
        String rest = question.getNormalizedAnswer();
        List<InputButton> tiles = new ArrayList<>();
        while (!rest.isEmpty()) {
            InputButton tile = null;
            // The loop does not break, so the last matching tile wins. Tiles already taken are
            // skipped, so a repeated piece of the answer takes a second tile.
            for (InputButton b : io.getInputButtons()) {
                String t = question.buildAnswer(Collections.singletonList(b.getButtonTitle()));
                // Tiles that build an empty string are skipped, because taking one would leave
                // rest unchanged and the while loop would never end.
                if (!t.isEmpty() && rest.startsWith(t) && !tiles.contains(b)) tile = b;
            }
            // If no unused tile matches what is left, the assertion ends the search with the
            // remaining text as its message.
            assertNotNull("no tile for " + rest, tile);
            tiles.add(tile);
            // The same built text is measured again, so exactly the chosen tile's part of the
            // answer is removed.
            rest = rest.substring(question.buildAnswer(Collections.singletonList(tile.getButtonTitle())).length());
        }
        // Reversing the right tiles gives the wrong order these tests submit or expect to be
        // undone.
        if (!right) Collections.reverse(tiles);
        for (InputButton tile : tiles) {
            ((View) tile).performClick();
            // Fifty milliseconds of looper time after each tap lets the tap's posted work finish
            // before the next tile is pressed.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final second lets the screen judge the full answer and show its outcome before the
        // caller reads lastAnswer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Word tiles: a right order, then a wrong order that is submitted as it stands; the result lists both. */
    private static ChallengeActivity playRightThenWrong(String category, Class<? extends AbstractButtonUserIOView> input) {
        ChallengeActivity quiz = open(category, input);
        tapTiles(quiz, true);
        assertEquals(AnswerKind.MARU, ChallengeRulesTest.lastAnswer(quiz.getChallenge()));
        CardHtmlQuizTest.next(quiz);
        tapTiles(quiz, false);
        assertEquals(AnswerKind.BATSU, ChallengeRulesTest.lastAnswer(quiz.getChallenge()));
        CardHtmlQuizTest.next(quiz);
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        // One right answer out of two gives the score of 50.
        assertEquals(50, quiz.getChallenge().getResult().getScore());
        return quiz;
    }

    /** Letter tiles: a wrong order is not submitted but undone; right orders play the quiz to a full score. */
    private static ChallengeActivity playWrongUndoneThenRight(String category) {
        return playWrongUndoneThenRight(category, ShurikenButtonUserIOView.class);
    }

    private static ChallengeActivity playWrongUndoneThenRight(String category, Class<? extends AbstractButtonUserIOView> input) {
        ChallengeActivity quiz = open(category, input);
        tapTiles(quiz, false);
        // No user choice is recorded after the wrong order, so the view undid the tiles instead of
        // submitting them.
        assertEquals(0, quiz.getChallenge().getUserChoices().size());
        AbstractButtonUserIOView io = AppStart.find(quiz.getWindow().getDecorView(), AbstractButtonUserIOView.class);
        // Every tile is checked to be back off its output slot, which shows the undo returned them
        // all.
        for (InputButton tile : io.getInputButtons()) assertEquals(null, tile.getOutputButton());
        // Two right answers are played, one for each of the quiz's two questions, so the result
        // scores 100.
        for (int i = 0; i < 2; i++) {
            tapTiles(quiz, true);
            assertEquals(AnswerKind.MARU, ChallengeRulesTest.lastAnswer(quiz.getChallenge()));
            CardHtmlQuizTest.next(quiz);
        }
        assertEquals(quiz.getString(R.string.qk_result), quiz.getTitle().toString());
        assertEquals(100, quiz.getChallenge().getResult().getScore());
        return quiz;
    }

    @Test
    public void button2WordTilesPlayToTheResult() {
        ChallengeActivity quiz = playRightThenWrong("Word Order", QuestionButtonFlexibleUserIOView.class);
        // Joining the result rows lets a single assertion check that both questions' answers are
        // listed.
        String rows = String.join("/", AppStart.rows(quiz));
        assertTrue(rows, rows.contains("Birds can fly.") && rows.contains("Cats like fish."));
    }

    @Test
    public void gtecWritingWordTilesPlayToTheResult() {
        playRightThenWrong("Writing", QuestionButtonFlexibleUserIOView.class);
    }

    @Test
    public void shooterButtonWordTilesPlayToTheResult() {
        playRightThenWrong("Chinese Words", ShooterButtonUserIOView.class);
    }

    /**
     * Under QAStyle (on Trial, whose screens ask it for no drill renderer) the key Button is left as it is: its builder
     * lays the tiles on a fixed grid, and undoes a wrong order.
     */
    @Test
    public void buttonKeyPlaysOnTheFixedGridUnderTheQAStyle() {
        // Both the app type and the style are set before the quiz opens, so the builder and input
        // view are chosen under them.
        AppStart.useAppType(new TrialAppType());
        AppStart.useStyle(new QAStyle());
        ChallengeActivity quiz = playWrongUndoneThenRight("Chinese Words", QuestionButtonFixedUserIOView.class);
        // The exact class is compared, so a subclass of the builder would fail this check.
        assertEquals(ButtonQuestionChallengeActivityBuilder.class, quiz.getBuilder().getClass());
    }

    @Test
    public void shurikenLetterTilesPlayToTheResult() {
        ChallengeActivity quiz = playWrongUndoneThenRight("Animal Letters");
        // The result list has one row for each of the two questions played.
        assertEquals(2, AppStart.rows(quiz).size());
    }

    @Test
    public void shurikenMcLetterTilesPlayToTheResult() {
        playWrongUndoneThenRight("Letter Choice");
    }

    @Test
    public void kanbunTilesPlayToTheResult() {
        playWrongUndoneThenRight("Kanbun");
    }

    @Test
    public void sengokuBusyoPlaysToTheResultWithoutAList() {
        ChallengeActivity quiz = playWrongUndoneThenRight("Busyo");
        // The result of this category has no list view at all, so find returns null.
        assertEquals(null, AppStart.find(quiz.getWindow().getDecorView(), AdapterView.class));
    }

    @Test
    public void kanjiYomiResultRowsDrawTheWordInRedWithItsReading() {
        ChallengeActivity quiz = playWrongUndoneThenRight("Kanji Reading");
        AdapterView<?> list = AppStart.find(quiz.getWindow().getDecorView(), AdapterView.class);
        List<String> drawn = new ArrayList<>();
        // The Canvas subclass records every drawText call, adding "(red)" when the paint colour is
        // exactly Color.RED. The bitmap only gives the canvas a surface.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + (paint.getColor() == Color.RED ? "(red)" : ""));
            }
        };
        // Each row view is built by the adapter and its description view draws into the recording
        // canvas, so the drawn pieces of every row are collected.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ((KanjiYomiQuestionDescriptionView) row.findViewById(R.id.qk_question_cell_description)).drawContent(canvas, true);
        }
        // containsAll ignores order and extra pieces, so only the listed word, rest-of-phrase and
        // reading pieces must appear.
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("山(red)", "に登る", "やま", "川(red)", "で泳ぐ", "かわ")));
    }

    @Test
    public void kanjiYomiManualAnswersWithItsButtonsAndGivesHints() {
        ChallengeActivity quiz = open("Kanji Manual", KanjiYomiManualButtonUserIOView.class);
        String answer = quiz.getChallenge().getCurrentQuestion().getAnswer();
        // The hint button opens a dialog, and idling the looper lets it show before its text is
        // read.
        quiz.findViewById(R.id.qk_challenge_question_hint_button).performClick();
        shadowOf(getMainLooper()).idle();
        String hint = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The hint names the answer's first character, taken here from the question's own answer.
        assertTrue(hint, hint.contains("1文字目は「" + answer.charAt(0) + "」"));
        // The dialog is dismissed so the taps below reach the quiz rather than the dialog.
        ShadowDialog.getLatestDialog().dismiss();

        tapTiles(quiz, true);
        // On this input type the tiles only compose the answer; the Answer button below submits
        // it.
        assertEquals(0, quiz.getChallenge().getUserChoices().size()); // nothing is sent before Answer
        quiz.findViewById(R.id.qk_challenge_question_answer_button).performClick();
        assertEquals(AnswerKind.MARU, ChallengeRulesTest.lastAnswer(quiz.getChallenge()));
        CardHtmlQuizTest.next(quiz);
        // The reversed tiles are submitted with Answer, which records a wrong answer and brings
        // the score to 50.
        tapTiles(quiz, false);
        quiz.findViewById(R.id.qk_challenge_question_answer_button).performClick();
        assertEquals(AnswerKind.BATSU, ChallengeRulesTest.lastAnswer(quiz.getChallenge()));
        CardHtmlQuizTest.next(quiz);
        assertEquals(50, quiz.getChallenge().getResult().getScore());
    }
}
