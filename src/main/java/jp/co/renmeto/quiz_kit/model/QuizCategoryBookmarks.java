/*
 * Presents the bookmarked questions of one QuizCategory as a study object and rebuilds that list
 * lazily. The mUpdated flag starts true and is set again by setIsBookmarked; getQuestions
 * refilters the category's loaded questions only while the flag is set. Names are format strings
 * from resources filled with the bookmark count. createQuiz turns the current bookmarks into a
 * QuizCategoryBookmarksQuiz.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryBookmarks extends StudyObject {
    String mNameSeed;
    String mQuizName;
    List<Question> mQuestions;
    QuizCategory mQuizCategory;
    String mShortNameSeed;
    /**
     * Dirty flag for the cached list. A bookmark change made directly on a Question bypasses it
     * and leaves the cached list stale.
     */
    boolean mUpdated;

    public QuizCategoryBookmarks(QuizCategory quizCategory, Context context) {
        super();
        mQuizCategory = quizCategory;
        mUpdated = true;
        mNameSeed = context.getString(R.string.qk_feature_bookmarks_title);
        mShortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br);
        mQuizName = context.getString(R.string.qk_feature_bookmarks);
    }

    public Quiz createQuiz() {
        return new QuizCategoryBookmarksQuiz(this, mQuizName);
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
        return "quiz_category_bookmarks";
    }

    @Override
    public int getMaxScore() {
        return mQuizCategory.getMaxScore();
    }

    @Override
    public String getName() {
        return String.format(mNameSeed, getQuestionsCount());
    }

    @Override
    public Question getQuestionAtRandom() {
        return AppUtils.pickRandom(getQuestions());
    }

    public List<Question> getQuestions() {
        // Rebuilds in the category's loaded-question order, keeping only bookmarked questions;
        // later calls return the same list object until the next change.
        if (mUpdated) {
            mQuestions = new ArrayList<Question>();
            Iterator<Question> it = mQuizCategory.getQuestions().getLoadedQuestions().iterator();
            while (it.hasNext()) {
                Question question = it.next();
                if (question.isBookmarked()) {
                    mQuestions.add(question);
                }
            }
            mUpdated = false;
        }
        return mQuestions;
    }

    @Override
    public int getQuestionsCount() {
        return getQuestions().size();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    @Override
    public int getScore() {
        return mQuizCategory.getScore();
    }

    @Override
    public String getShortName() {
        return String.format(mShortNameSeed, getQuestionsCount());
    }

    public boolean isUpdated() {
        return mUpdated;
    }

    @Override
    public void reset() {
    }

    /**
     * Marks the cache dirty so that the next getQuestions call refilters.
     */
    public void setIsBookmarked(Question question, boolean bookmarked) {
        question.isBookmarked(bookmarked);
        mUpdated = true;
    }

    public void toggleIsBookmarked(Question question) {
        setIsBookmarked(question, !question.isBookmarked());
    }
}
