/*
 * Wraps a snapshot of the category's bookmarked questions as a Quiz that answers all of them in
 * stored order. The list is copied at construction, so later bookmark changes need a new instance
 * from createQuiz. The overrides keep it out of records and scoring and make navigation return
 * this same quiz.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * ブックマークをあらわすクイズです。
 */
public class QuizCategoryBookmarksQuiz extends Quiz {
    QuizCategoryBookmarks mQuizCategoryBookmarks;

    public QuizCategoryBookmarksQuiz(QuizCategoryBookmarks quizCategoryBookmarks, String quizName) {
        super(quizCategoryBookmarks.getQuizCategory());
        mQuizCategoryBookmarks = quizCategoryBookmarks;
        setID("");
        setName(quizName);
        // The answer count equals the number of bookmarks at creation; with zero bookmarks both
        // the count and the list are empty.
        setAnswerCount(mQuizCategoryBookmarks.getQuestionsCount());
        setQuestions(new ArrayList<Question>(mQuizCategoryBookmarks.getQuestions()));
        setDescription("");
    }

    @Override
    public int cannotChallengeMessage() {
        return R.string.qk_feature_bookmarks_no_bookmarks_message;
    }

    @Override
    public List<Question> getChallengeQuestions() {
        // Returns the stored list itself, with none of the shuffling, padding or truncation done
        // in Quiz.
        return getQuestions();
    }

    @Override
    public int getClearedQuestionsCount() {
        return 0;
    }

    @Override
    public int getQuestionsCount() {
        // Reporting 0 makes the inherited getMaxScore 0 as well, since Quiz multiplies this count
        // by the question score.
        return 0;
    }

    @Override
    public boolean hasNextButton(){
        return false;
    }

    @Override
    public boolean hasRetryAd(){
        return true;
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }

    @Override
    public boolean isShowRecordTimeOnChallengeResult() {
        return false;
    }

    @Override
    public Quiz nextQuiz() {
        return this;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }

    @Override
    public Quiz sameQuiz(){
        return this;
    }
}
