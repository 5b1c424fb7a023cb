/*
 * Checks how question classes build their choices and grade answers. Questions come either from
 * the loaded model by ID or from hand-built rows passed to a question constructor. The assertions
 * cover AnswerKind grading, normalised answers and the candidate tiles. The last test writes the
 * question level to shared preferences and resets GR to see the hard-level candidates.
 */
package jp.co.renmeto.quiz_kit;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.ChineseGrammarQuestion;
import jp.co.renmeto.quiz_kit.model.question.EnglishGrammarQuestion;
import jp.co.renmeto.quiz_kit.model.question.JyukugonoKoseiQuestion;
import jp.co.renmeto.quiz_kit.model.question.Question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The grading and candidate rules of the multiple-choice, button and kanji-reading question classes. */
public class QuestionRulesTest extends AppTest {
    /**
     * Looks up a question of the loaded sample content by its ID.
     */
    private static Question question(String id) {
        return QuizKit.getInstance().getModel().getQuestion(id);
    }

    /**
     * Builds a row with seven fixed cells: the ID goes in cell 0, the answer in cell 6, and the
     * choices start at cell 7; every other cell is an empty string. For example, row("A", "a",
     * "b") has 9 cells.
     */
    private static String[] row(String answer, String... choices) {
        String[] row = new String[7 + choices.length];
        Arrays.fill(row, "");
        row[0] = "x1";
        row[6] = answer;
        System.arraycopy(choices, 0, row, 7, choices.length);
        return row;
    }

    @Test
    public void jyukugonoKoseiKeepsItsFiveFixedChoicesInOrderAndGradesTheOneEqualToTheAnswer() {
        // The row's own choices give way to the five kinds; the kind equal to the answer is the right one.
        Question kosei = new JyukugonoKoseiQuestion(row(JyukugonoKoseiQuestion.sChoices[2], "a", "b"));
        assertArrayEquals(JyukugonoKoseiQuestion.sChoices, kosei.getChoices());
        assertEquals(false, kosei.isRandomChoices());
        AnswerKind[] answers = kosei.getAnswers();
        assertEquals(5, answers.length);
        // The answer equals sChoices[2], so only index 2 grades MARU and the other four grade
        // BATSU.
        for (int i = 0; i < 5; i++) assertEquals(i == 2 ? AnswerKind.MARU : AnswerKind.BATSU, answers[i]);
    }

    @Test
    public void grammarAnswersAreComparedNormalisedAndEmptyChoiceCellsGiveNoTile() {
        Question english = question("nw1"); // "Cats like fish."
        // Normalising drops case, spaces and punctuation: "Cats like fish." becomes
        // "catslikefish".
        assertEquals("catslikefish", english.getNormalizedAnswer());
        // A trailing space and upper case in a tile still give MARU.
        assertEquals(AnswerKind.MARU, english.answerForString(english.buildAnswer(Arrays.asList("CATS ", "like", "fish."))));
        // The right words in the wrong order give BATSU.
        assertEquals(AnswerKind.BATSU, english.answerForString(english.buildAnswer(Arrays.asList("fish.", "like", "Cats"))));
        // Question drops empty choice cells when it reads the row, so the tiles are the filled choices.
        assertArrayEquals(new String[]{"Cats", "like", "dogs"}, new EnglishGrammarQuestion(row("Cats like.", "Cats", "like", "", "dogs")).getCandidateStrings());

        Question chinese = new ChineseGrammarQuestion(row("我 喜欢、猫！", "我", "喜欢", "", "狗"));
        // Spaces, 、 and ！ are dropped from the Chinese answer.
        assertEquals("我喜欢猫", chinese.getNormalizedAnswer());
        // A trailing 。 in a tile does not change the grading.
        assertEquals(AnswerKind.MARU, chinese.answerForString(chinese.buildAnswer(Arrays.asList("我", "喜欢", "猫。"))));
        assertArrayEquals(new String[]{"我", "喜欢", "狗"}, chinese.getCandidateStrings());
    }

    @Test
    public void pochiTilesAreTheAnswersLettersAndKanjiYomiExplainsTheReading() {
        assertArrayEquals(new String[]{"c", "a", "t"}, question("nl1").getChoices());
        // Only the first line of the explanation is checked; it gives the kanji with its reading
        // in brackets.
        assertEquals("山(やま)に登る", question("nk1").getAnswerExplanation().split("\n")[0]);
    }

    @Test
    public void kanjiYomiManualOffersTheAnswersLettersWhenEasyAndEveryChoicesLettersWhenHard() {
        Question sora = question("nj1"); // そら; choices そら, うみ, あお
        // At the default level, the candidates are only the answer's own characters.
        assertArrayEquals(new String[]{"そ", "ら"}, sora.getCandidateStrings());

        Context context = RuntimeEnvironment.getApplication();
        // The level is written with commit, and GR is reset afterwards. The same question then
        // offers the letters of all three choices, in choice order.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(GR.QUESTION_LEVEL, "QUESTION_LEVEL_HARD").commit();
        GR.reset(context, QuizKit.getInstance().getStyle().requiredSoundResIDs());
        assertArrayEquals(new String[]{"そ", "ら", "う", "み", "あ", "お"}, sora.getCandidateStrings());
    }
}
