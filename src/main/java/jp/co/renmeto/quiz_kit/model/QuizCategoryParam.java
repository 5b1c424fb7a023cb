/*
 * Abstract base for the parameters of one challenge mode within a category; subclasses supply a
 * record level, score labels and the challenge activity class. Score, max score, style and random
 * questions all delegate to the linked QuizCategory, so setQuizCategory must run before any of
 * them.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * @hide
 */
public abstract class QuizCategoryParam extends StudyObject {
    QuizCategory mQuizCategory;

    public abstract int getRecordLevel();
    public abstract int getScoreLabelNameResID();
    public abstract String getScoreValueString();
    public abstract int getScoreTitleLabelNameResID();
    public abstract String getScoreTitleValueString();
    public abstract int getNameResID();
    public abstract Class<? extends ChallengeActivity> getChallengeActivityClass();

    @Override
    public int getImageResID() {
        // Level 3 or above shows the master image, 2 the perfect image, 1 the good image, and 0 or
        // a negative level the plain quiz image; e.g. level 5 shows master.
        int level = getRecordLevel();
        if(level >= 3){
            return R.drawable.qk_practice_challenge_list_master;
        }else if(level == 2){
            return R.drawable.qk_practice_challenge_list_perfect;
        }else if(level == 1){
            return R.drawable.qk_practice_challenge_list_good;
        }else{
            return R.drawable.qk_practice_challenge_list_quiz;
        }
    }

    @Override
    public int getMaxScore() {
        return mQuizCategory.getMaxScore();
    }

    @Override
    public QKStyle getQkStyle() {
        return mQuizCategory.getQkStyle();
    }

    @Override
    public Question getQuestionAtRandom() {
        return mQuizCategory.getQuestions().getAtRandom();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    @Override
    public int getScore() {
        return mQuizCategory.getScore();
    }

    public void setQuizCategory(QuizCategory quizCategory){
        mQuizCategory = quizCategory;
    }
}
