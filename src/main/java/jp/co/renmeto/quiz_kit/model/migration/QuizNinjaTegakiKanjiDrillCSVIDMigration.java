/*
 * Derives an old quiz ID for every quiz, whatever its category, by shortening a fixed prefix in
 * the quiz ID.
 */
package jp.co.renmeto.quiz_kit.model.migration;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class QuizNinjaTegakiKanjiDrillCSVIDMigration implements CSVIDMigration {

    @Override
    public String oldQuizID(Quiz quiz) {
        // For example, "quizninjategakikanjidrill_kanji_12" becomes
        // "quizninjategakikanjidrill_12"; an ID without the substring is returned unchanged.
        return quiz.getID().replace("quizninjategakikanjidrill_kanji","quizninjategakikanjidrill");
    }

    @Override
    public boolean isValidFor(QuizCategory category) {
        return true;
    }
}
