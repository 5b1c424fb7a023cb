/*
 * Presents a category's gallery entry as a study object that reuses the category's serial ID and
 * description and shows a fixed gallery image. Scores and random questions delegate to the
 * category, while the counts are 0 and reset does nothing. The enabled flag holds the value parsed
 * from the category row.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryGallery extends StudyObject {
    private boolean mEnabled;
    private QuizCategory mQuizCategory;

    public QuizCategoryGallery(QuizCategory quizCategory, boolean enabled) {
        mQuizCategory = quizCategory;
        mEnabled = enabled;
        setSerialID(quizCategory.getSerialID());
        setName(quizCategory.getDescription());
        setImageResID(R.drawable.qk_challenge_list_gallery);
    }

    @Override
    public int getChallengedQuestionsCount() {
        return 0;
    }

    @Override
    public int getClearedQuestionsCount() {
        return 0;
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

    @Override
    public String getLogName() {
        return "quiz_category_galleries";
    }

    @Override
    public int getMaxScore() {
        return mQuizCategory.getMaxScore();
    }

    @Override
    public Question getQuestionAtRandom() {
        return mQuizCategory.getQuestionAtRandom();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    @Override
    public int getQuestionsCount() {
        // Reports 0 questions even though getQuestionAtRandom draws from the category.
        return 0;
    }

    @Override
    public int getScore() {
        return mQuizCategory.getScore();
    }

    @Override
    public void reset() {
    }

    public boolean enabled(){
        return mEnabled;
    }
}
