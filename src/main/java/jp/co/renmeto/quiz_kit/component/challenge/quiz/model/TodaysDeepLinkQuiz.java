/*
 * Wraps another quiz under its own ID, copying its category, name, image and answer count while
 * keeping an empty question list. Questions are requested from the original quiz with a true flag.
 * Navigation returns this wrapper, and question status is recorded.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class TodaysDeepLinkQuiz extends Quiz {

    private Quiz originalQuiz;

    public TodaysDeepLinkQuiz(Quiz originalQuiz) {
        super(originalQuiz.getQuizCategory());

        this.originalQuiz = originalQuiz;
        // The ID is todays_deep_link_quiz_ followed by the original quiz's ID.
        setID(String.format(Locale.ENGLISH, "todays_deep_link_quiz_%s", originalQuiz.getID()));
        setName(originalQuiz.getName());
        setDescription("");
        setImageResID(originalQuiz.getImageResID());
        setQuestions(Collections.<Question>emptyList());
        setAnswerCount(originalQuiz.getAnswerCount());
    }

    public Quiz getOriginalQuiz() {
        return originalQuiz;
    }

    @Override
    public List<Question> getChallengeQuestions(int answerCount) {
        return originalQuiz.getChallengeQuestions(answerCount, true);
    }

    @Override
    public Quiz nextQuiz() {
        // There is no separate next or previous quiz; each navigation returns this wrapper.
        return this;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }

    @Override
    public Quiz sameQuiz() {
        return this;
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean hasGotoTopButton() {
        return false;
    }

    @Override
    public boolean hasRetryAd() {
        return false;
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return true;
    }
}
