/*
 * Supplies generated questions one at a time, along with a question count and survival challenge
 * settings.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.question.Question;

public interface QuestionGenerator {
    Question next();

    int getQuestionsCount();

    SurvivalParams getSurvivalChallengeParam();
}
