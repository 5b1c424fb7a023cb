/*
 * Wraps an existing quiz as a today's recommended drill. The constructor copies the source's
 * category, name, image and answer count, and gives the drill a prefixed ID, an empty description
 * and no questions of its own. Challenge questions are always fetched from the source quiz, and
 * question status is not recorded. The next button and retry ad are off, and next, same and
 * previous all return this object, so the flow stays on the same drill.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * 今日のおすすめドリルの出題クイズ
 */
public class TodaysRecommendedQuiz extends Quiz {
    private Quiz sourceQuiz;

    /**
     * コンストラクタ
     *
     * @param sourceQuiz クイズ
     */
    public TodaysRecommendedQuiz(Quiz sourceQuiz) {
        super(sourceQuiz.getQuizCategory());
        this.sourceQuiz = sourceQuiz;
        // Example: a source ID of "q12" gives "todays_recommended_quiz_q12".
        this.setID(String.format(Locale.ENGLISH, "todays_recommended_quiz_%s", sourceQuiz.getID()));
        this.setName(sourceQuiz.getName());
        this.setDescription("");
        this.setImageResID(sourceQuiz.getImageResID());
        this.setQuestions(Collections.<Question>emptyList());
        this.setAnswerCount(sourceQuiz.getAnswerCount());
    }

    public Quiz getSourceQuiz() {
        return sourceQuiz;
    }

    // 元クイズの挑戦問題を取得する
    @Override
    public List<Question> getChallengeQuestions(final int limit) {
        return this.sourceQuiz.getChallengeQuestions(limit, true);
    }

    // 問題の回答状況を記録しない
    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean hasRetryAd() {
        return false;
    }

    @Override
    public Quiz nextQuiz() {
        return this;
    }

    @Override
    public Quiz sameQuiz() {
        return this;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }

    @Override
    public boolean hasGotoTopButton() {
        return true;
    }
}
