/*
 * A single shared quick-start quiz. On each request it switches to a random category and deals
 * five random questions from it. It does not record question history.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class RandomCategoryQuiz extends Quiz {

    /**
     * Built when the class initializes, which calls QuizKit.getInstance(), so QuizKit must be
     * ready before this class is first used.
     */
    public static final RandomCategoryQuiz INSTANCE = new RandomCategoryQuiz();

    private RandomCategoryQuiz() {
        super(QuizKit.getInstance().getModel().getQuizCategoryAtRandom());

        setID("");
        setName("");
        setDescription("");
        setQuestions(Collections.<Question>emptyList());
        setAnswerCount(5);
    }

    @Override
    public List<Question> getChallengeQuestions() {
        // 5問ランダムに出題する
        setQuizCategory(QuizKit.getInstance().getModel().getQuizCategoryAtRandom());
        return getQuizCategory().getQuestions().getRandomQuestions(getAnswerCount());
    }

    @Override
    public String getName() {
        return "クイックスタート";
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }
}
