/*
 * Serializable holder for a category's arcade and survival parameters, which QuizCategory saves
 * and restores as one object.
 */
package jp.co.renmeto.quiz_kit.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;

/**
 * @hide
 */
public class QuizCategoryParams implements Serializable {
    /**
     * Kept fixed so that saved files stay readable; if deserialization fails, QuizCategory falls
     * back to new default params.
     */
    private static final long serialVersionUID = -8184871355577331311L;

    QuizCategoryArcade mArcade;
    QuizCategorySurvival mSurvival;

    public QuizCategoryParams(){
        mSurvival = new QuizCategorySurvival();
        mArcade = new QuizCategoryArcade();
    }

    public QuizCategoryArcade getArcade() {
        return mArcade;
    }

    public QuizCategorySurvival getSurvival() {
        return mSurvival;
    }

    /**
     * QuizCategory calls this after loading or creating params, so both parts point to that
     * category.
     */
    public void setQuizCategory(QuizCategory quizCategory) {
        mSurvival.setQuizCategory(quizCategory);
        mArcade.setQuizCategory(quizCategory);
    }
}
