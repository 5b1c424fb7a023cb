/*
 * Question source for a category whose questions are generated at run time. A generator class name
 * is resolved inside the generator package and built with its no-arg constructor, and reflection
 * failures reach the caller. Every lookup, whether by index, at random or in batches, just takes
 * the generator's next question, so the index is ignored. No per-question state is kept: counts
 * are zero, first and last are null, and reset and status updates do nothing. The loaded list is
 * always empty, so Model's flattening registers none of these questions.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class ProgramQuizCategoryQuestions extends QuizCategoryQuestions {
    /**
     * One shared empty list returned by getLoadedQuestions for every instance.
     */
    private static final List<Question> mEmptyQuestions = new ArrayList(0);
    QuestionGenerator mQuestionGenerator;

    public ProgramQuizCategoryQuestions(QuizCategory quizCategory, String generatorName, Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        super(quizCategory);
        this.mQuestionGenerator = (QuestionGenerator) Class.forName(String.format("jp.co.renmeto.quiz_kit.model.question.generator.%s", generatorName)).newInstance();
    }

    @Override
    public Question get(int i) {
        return this.mQuestionGenerator.next();
    }

    @Override
    public Question getAtRandom() {
        return this.mQuestionGenerator.next();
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
    public Question getFirst() {
        return null;
    }

    @Override
    public List<Question> getLoadedQuestions() {
        return mEmptyQuestions;
    }

    @Override
    public Question getLast() {
        return null;
    }

    @Override
    public int getQuestionsCount() {
        // Comes from the generator, so it can be non-zero even though the loaded list is empty.
        return this.mQuestionGenerator.getQuestionsCount();
    }

    @Override
    public List<Question> getRandomQuestions(int count) {
        // Only batch requests set the category on each question; get and getAtRandom return
        // questions as the generator made them.
        ArrayList questions = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            Question question = this.mQuestionGenerator.next();
            question.setQuizCategory(getQuizCategory());
            questions.add(question);
        }
        return questions;
    }

    @Override
    public SurvivalParams getSurvivalChallengeParam() {
        return this.mQuestionGenerator.getSurvivalChallengeParam();
    }

    @Override
    public boolean hasAnswerExplanation() {
        return false;
    }

    @Override
    public boolean hasSoundPath() {
        return false;
    }

    @Override
    int indexOf(Question question) {
        // Generated questions have no stored position, so -1 is returned for any question.
        return -1;
    }

    @Override
    public boolean is2Taku() {
        return false;
    }

    @Override
    public boolean isMaruBatsu() {
        return false;
    }

    @Override
    void reset() {
    }

    @Override
    void setClearedQuestionsCountForDebug(int i) {
    }

    @Override
    void updateStatus() {
    }
}
