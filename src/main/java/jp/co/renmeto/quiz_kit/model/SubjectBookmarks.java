/*
 * Presents the bookmarked questions of one subject as a single study item. Question lists and
 * counts are gathered afresh on each call from the bookmarks of every quiz category, while score,
 * max score and random picks are passed through to the subject itself. Display names fill the
 * current bookmark count into format strings that are read from resources once, at construction.
 * createQuiz hands this item to SubjectBookmarksQuiz, which copies the question list at that
 * moment.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectBookmarks extends StudyObject {

	Subject mSubject;
	String mNameSeed;
	String mShortNameSeed;
	String mQuizName;

	public SubjectBookmarks(Subject subject , Context context) {
		super();
		mSubject = subject;
		mNameSeed = context.getString(R.string.qk_feature_bookmarks_title);
		mShortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br);
		mQuizName = context.getString(R.string.qk_feature_bookmarks);
		setImageResID(R.drawable.qk_challenge_list_bookmarks_quiz);
	}

	public Quiz createQuiz() {
		return new SubjectBookmarksQuiz(this , mQuizName);
	}
	
	@Override
	public int getMaxScore() {
		return mSubject.getMaxScore();
	}

	@Override
	public String getName() {
		// The title resource is a format string, so with 2 bookmarks in one category and 1 in
		// another it receives 3. The count is recomputed on every call, so the name follows
		// bookmark changes.
		return String.format(mNameSeed, getQuestionsCount());
	}

	@Override
	public Question getQuestionAtRandom() {	
		return mSubject.getQuestionAtRandom();
	}

	/**
	 * Builds a new list on each call, concatenating categories in the order getQuizCategories
	 * returns them. Changing the returned list leaves the bookmarks themselves untouched.
	 */
	public List<Question> getQuestions() {
		List<Question> questions = new ArrayList<Question>();
		for (QuizCategory quizCategory : mSubject.getQuizCategories()) {
			questions.addAll(quizCategory.getBookmarks().getQuestions());
		}
		return questions;
	}

	@Override
	public int getQuestionsCount() {
		int count = 0;
		for (QuizCategory quizCategory : mSubject.getQuizCategories()) {
			count += quizCategory.getBookmarks().getQuestionsCount();
		}
		return count;
	}

	@Override
	public int getScore() {
		return mSubject.getScore();
	}

	@Override
	public String getShortName() {
		return String.format(mShortNameSeed, getQuestionsCount());
	}

	public Subject getSubject() {
		return mSubject;
	}

	/**
	 * Bookmarks keep no progress of their own, so reset does nothing and the cleared and
	 * challenged counts below stay at zero.
	 */
	@Override
	public void reset() {
	}
	
	@Override
	public int getClearedQuestionsCount() {
		return 0;
	}
	
	@Override
	public int getChallengedQuestionsCount() {
		return 0;
	}
	
	@Override
	public String getIntentSerialIDName() {
		return "";
	}

	@Override
	public String getLogName() {
		return "subject_bookmarks";
	}
}
