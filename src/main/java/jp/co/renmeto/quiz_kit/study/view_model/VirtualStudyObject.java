/*
 * A placeholder study object that has no questions. It carries only a name, an image and a style,
 * reports zero for every count and score, and returns no random question.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class VirtualStudyObject extends StudyObject {

	/**
	 * Shared instance built by the private constructor, with an empty ID, name and description.
	 */
	public static final VirtualStudyObject EMPTY = new VirtualStudyObject();

	static {
		new ArrayList<>(0);
	}

	public VirtualStudyObject(String name, int imageResID, QKStyle style) {
		this.setID("");
		this.setName(name);
		this.setImageResID(imageResID);
		this.setQKStyle(style);
	}

	private VirtualStudyObject() {
		this.setID("");
		this.setName("");
		this.setDescription("");
	}

	@Override
	public void reset() {

	}

	@Override
	public String getLogName() {
		return "virtual_study_objects";
	}

	@Override
	public String getIntentSerialIDName() {
		return "";
	}

	@Override
	public int getQuestionsCount() {
		return 0;
	}

	@Override
	public Question getQuestionAtRandom() {
		// Always null, so callers must not ask a virtual object for a question.
		return null;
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
	public int getMaxScore() {
		return 0;
	}

	@Override
	public int getScore() {
		return 0;
	}

}
