/*
 * A test quiz whose study object is the category itself, so it samples the whole category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class CategoryTestQuiz extends TestQuiz {

    public CategoryTestQuiz(QuizCategory category, Context context) {
        super(category, category, context);
    }
}
