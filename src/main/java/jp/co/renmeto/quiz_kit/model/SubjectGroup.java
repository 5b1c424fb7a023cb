/*
 * Groups several subjects into one study item whose counts and scores are sums over its subjects.
 * Building a group links each subject back to it through setSubjectGroup. The maximum score is
 * summed once at construction and the question count on first request. Score, challenged and
 * cleared counts are recomputed on every call.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectGroup extends StudyObject {
	/**
	 * Static and shared by every group built from values, so serial IDs follow construction order
	 * starting at 0.
	 */
	public static int sSerialIDCounter = 0;

	private List<Subject> mSubjects;
	private int mMaxScore = 0;
	private int mQuestionsCount = -1;
	
	/**
	 * values holds an ID, a name and a comma-separated list of subject IDs. For example, "g1",
	 * "Basics", "s1,s2" links s1 and s2 in that order. Each ID has to resolve through the model,
	 * because the subject it returns is used at once.
	 */
	public SubjectGroup(String[] values , Model model) {
		super();
		setID(values[0]);
		setSerialID(sSerialIDCounter ++);
		setName(values[1]);
		String[] subjectValues = values[2].split(",");

		List<Subject> subjects = new ArrayList<Subject>(subjectValues.length);
		for (String subjectID : subjectValues) {
			Subject subject = model.findSubjectByID(subjectID);
			subject.setSubjectGroup(this);
			subjects.add(subject);
		}
		mSubjects = subjects;
		initMaxScore();
	}
	
	public SubjectGroup(List<Subject> subjects) {
		super();
		mSubjects = subjects;
		for (Subject subject : subjects) {
			subject.setSubjectGroup(this);
		}
		initMaxScore();
	}
	
	private void initMaxScore() {
		mMaxScore = 0;
		for (Subject subject : mSubjects) {
			mMaxScore += subject.getMaxScore();
		}

	}
	
	@Override
	public int getChallengedQuestionsCount() {
		int count = 0;
		for (Subject subject : mSubjects) {
			count += subject.getChallengedQuestionsCount();
		}
		return count;
	}
	
	@Override
	public int getClearedQuestionsCount() {
		int count = 0;
		for (Subject subject : mSubjects) {
			count += subject.getClearedQuestionsCount();
		}
		return count;
	}

	@Override
	public int getMaxScore() {
		return mMaxScore;
	}
	
	@Override
	public Question getQuestionAtRandom() {
		Subject subject = AppUtils.pickRandom(mSubjects);
		return subject.getQuestionAtRandom();
	}
	
	@Override
	public int getQuestionsCount() {
		// -1 marks the count as not yet computed. Once cached, it is not refreshed if the
		// subjects' question counts change later.
		if (mQuestionsCount == -1) {
			mQuestionsCount = 0;
			for (Subject subject : mSubjects) {
				mQuestionsCount += subject.getQuestionsCount();
			}
		}
		return mQuestionsCount;
	}
	
	@Override
	public int getScore() {
		int score = 0;
		for (Subject subject : mSubjects) {
			score += subject.getScore();
		}
		return score;
	}

	public List<Subject> getSubjects() {
		return mSubjects;
	}
	
	@Override
	public void reset() {
		for (Subject subject : mSubjects) {
			subject.reset();
		}
	}
	
	@Override
	public String getIntentSerialIDName() {
		return "jp.co.renmeto.quiz_kit.subject_group_index";
	}

	@Override
	public String getLogName() {
		return "subject_groups";
	}
}
