/*
 * Base for study units: holds identity and display fields set through setters, and derives the
 * cleared ratio, uncleared and unchallenged counts, and cleared and finished flags from the
 * abstract question counts that subclasses compute.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public abstract class StudyObject {
	private QKStyle mQKStyle;
	private int mSerialID;
	private String mID;
	private String mName;
	private String mDescription;
	/**
	 * 0 means no image, which is what hasImage tests.
	 */
	private int mImageResID = 0;
	/**
	 * Float division, so 3 cleared out of 4 gives 0.75; with zero questions the result is NaN or
	 * infinity rather than an exception.
	 */
	public float getClearedRatio() {
	    return (float)getClearedQuestionsCount() / getQuestionsCount();
    }

	public String getDescription() {
		return mDescription;
	}

	public String getID() {
		return mID;
	}

	public int getImageResID() {
		return mImageResID;
	}

	public abstract String getIntentSerialIDName();

	public abstract String getLogName();

	public abstract int getMaxScore();

	public String getName() {
		return mName;
	}

	public QKStyle getQkStyle() {
		return mQKStyle;
	}

	public int getSerialID() {
		return mSerialID;
	}


	public String getShortName() {
		return getName();
	}

	public int getUnchallengedQuestionsCount() {
		return getQuestionsCount() - getChallengedQuestionsCount();
	}

	public int getUnclearedQuestionsCount() {
		return getQuestionsCount() - getClearedQuestionsCount();
	}

	public boolean hasImage() {
		return mImageResID != 0;
	}

	/**
	 * The check uses <=, so a cleared count above the question count still reads as cleared;
	 * isFinished requires exactly zero unchallenged questions.
	 */
	public boolean isCleared() {
		return (getUnclearedQuestionsCount() <= 0);
	}

	public boolean isFinished() {
		return (getUnchallengedQuestionsCount() == 0);
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setID(String id) {
		mID = id;
	}

	public void setImageResID(int imageResID) {
		mImageResID = imageResID;
	}

	/**
	 * A name that AppUtils.isNotEmpty rejects stores 0, meaning no image; otherwise the name
	 * resolves through drawableIdOr with qk_kari as the fallback.
	 */
	public void setImageResID(Context context, String imageResName) {
		setImageResID(AppUtils.isNotEmpty(imageResName) ? U.UI.drawableIdOr(context, imageResName, R.drawable.qk_kari) : 0);
	}

	public void setName(String name) {
		mName = name;
	}

	public void setQKStyle(QKStyle qkStyle) {
		mQKStyle = qkStyle;
	}

	public void setSerialID(int serialID) {
		mSerialID = serialID;
	}

	public abstract int getChallengedQuestionsCount();

	public abstract int getClearedQuestionsCount();

	public abstract int getQuestionsCount();

	public abstract int getScore();

	public abstract Question getQuestionAtRandom();

	public abstract void reset();

}
