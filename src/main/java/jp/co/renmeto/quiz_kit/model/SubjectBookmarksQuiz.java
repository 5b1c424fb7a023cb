/*
 * Quiz built from the bookmarks of one subject. The constructor fixes the name, question list and
 * answer count when the quiz is created, so bookmarks added later appear only in a newly created
 * quiz. Results are not recorded per question, and next, previous and same-quiz navigation all
 * return this same instance.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectBookmarksQuiz extends Quiz {

	SubjectBookmarks mSubjectBookmarks;

	public SubjectBookmarksQuiz(SubjectBookmarks subjectBookmarks , String quizName) {
		// The superclass needs a category, so the subject's first one is passed, although the
		// questions come from every category.
		super(subjectBookmarks.getSubject().getFirstQuizCategory());
		mSubjectBookmarks = subjectBookmarks;
		setName(quizName);
		setAnswerCount(mSubjectBookmarks.getQuestionsCount());
		setQuestions(new ArrayList<Question>(mSubjectBookmarks.getQuestions()));
		setDescription("");
	}
	
	@Override
	public int cannotChallengeMessage() {
		return R.string.qk_feature_bookmarks_no_bookmarks_message;
	}

	@Override
	public List<Question> getChallengeQuestions() {
		return getQuestions();
	}

	@Override
	public int getClearedQuestionsCount() {
		return 0;
	}

	@Override
	public int getQuestionsCount() {
		return 0;
	}

	@Override
	public boolean hasNextButton() {
		return false;
	}

	@Override
	public boolean hasRetryAd() {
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
	public Quiz sameQuiz() {
		return this;
	}
}
