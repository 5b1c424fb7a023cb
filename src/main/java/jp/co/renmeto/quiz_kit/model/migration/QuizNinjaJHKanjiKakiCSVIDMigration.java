/*
 * Rebuilds a quiz's old ID by swapping the current category ID inside the quiz ID for the older
 * category ID it replaced. The constructor fills a fixed table of twelve current-to-old pairs.
 * isValidFor accepts only categories in the table, and oldQuizID returns null for a quiz whose
 * category is not in it.
 */
package jp.co.renmeto.quiz_kit.model.migration;

import java.util.HashMap;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class QuizNinjaJHKanjiKakiCSVIDMigration implements CSVIDMigration {
    /**
     * Keys are current category IDs and values are old category IDs, matching the constructor's
     * own comment; the table is written only in the constructor.
     */
    private HashMap<String, String> mMapping = new HashMap<>(12);
    public QuizNinjaJHKanjiKakiCSVIDMigration(){
        // CURRENT CATEGORY ID : OLD CATEGORY ID
        mMapping.put("quizninjajhkanjikaki_l1_kaki1","quizninjajhkanjikaki_kanji_level1kaki1");
        mMapping.put("quizninjajhkanjikaki_l1_kaki2","quizninjajhkanjikaki_kanji_level1kaki2");
        mMapping.put("quizninjajhkanjikaki_l1_yomi1","quizninjajhkanjikaki_kanji_level1yomi1");
        mMapping.put("quizninjajhkanjikaki_l1_yomi2","quizninjajhkanjikaki_kanji_level1yomi2");
        mMapping.put("quizninjajhkanjikaki_l2_kaki1","quizninjajhkanjikaki_kanji_level2kaki1");
        mMapping.put("quizninjajhkanjikaki_l2_kaki2","quizninjajhkanjikaki_kanji_level2kaki2");
        mMapping.put("quizninjajhkanjikaki_l2_yomi1","quizninjajhkanjikaki_kanji_level2yomi1");
        mMapping.put("quizninjajhkanjikaki_l2_yomi2","quizninjajhkanjikaki_kanji_level2yomi2");
        mMapping.put("quizninjajhkanjikaki_l3_kaki1","quizninjajhkanjikaki_kanji_level3kaki1");
        mMapping.put("quizninjajhkanjikaki_l3_kaki2","quizninjajhkanjikaki_kanji_level3kaki2");
        mMapping.put("quizninjajhkanjikaki_l3_yomi1","quizninjajhkanjikaki_kanji_level3yomi1");
        mMapping.put("quizninjajhkanjikaki_l3_yomi2","quizninjajhkanjikaki_kanji_level3yomi2");
    }
    @Override
    public boolean isValidFor(QuizCategory category) {
        return mMapping.containsKey(category.getID());
    }

    @Override
    public String oldQuizID(Quiz quiz) {
        if(mMapping.containsKey(quiz.getQuizCategory().getID())){

            // Every occurrence of the category ID in the quiz ID is replaced, so a quiz ID
            // "quizninjajhkanjikaki_l2_yomi1_7" would become
            // "quizninjajhkanjikaki_kanji_level2yomi1_7".
            return quiz.getID().replace(quiz.getQuizCategory().getID(),mMapping.get(quiz.getQuizCategory().getID()));
        }else{
            return null;
        }
    }
}
