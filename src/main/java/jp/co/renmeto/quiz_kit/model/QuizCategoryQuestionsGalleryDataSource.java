/*
 * Presents one category's question set to the gallery: positions map directly onto that set's get
 * and indexOf, name and style come from the owning category, and answer kinds are not shown.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class QuizCategoryQuestionsGalleryDataSource extends GalleryDataSource {
	QuizCategoryQuestions mQuestions;
	
	public QuizCategoryQuestionsGalleryDataSource(QuizCategoryQuestions questions) {
		this(questions, null);
	}
    public QuizCategoryQuestionsGalleryDataSource(QuizCategoryQuestions questions, Question currentQuestion) {
    	mQuestions = questions;
    	// A null current question starts the gallery at position 0; otherwise the start is
    	// wherever indexOf places the question within this category's set.
    	setCurrentIndex(currentQuestion != null ? questions.indexOf(currentQuestion) : 0);
    }

	@Override
	public Question get(int position) {
		return mQuestions.get(position);
	}

	@Override
	public AnswerKind getCurrentAnswerKind() {
		// Returns a fixed BATSU for every question; isShowAnswerKind returns false, so this value
		// is not displayed.
		return AnswerKind.BATSU;
	}

	@Override
	public Question getCurrentQuestion() {
		return mQuestions.get(getCurrentIndex());
	}

	@Override
	public String getName() {
		return mQuestions.getQuizCategory().getDescription();
	}

	@Override
	public QKStyle getQkStyle() {
		return mQuestions.getQuizCategory().getQkStyle();
	}

	@Override
	public int getQuestionsCount() {
		return mQuestions.getQuestionsCount();
	}

	@Override
	public boolean isShowAnswerKind() {
		return false;
	}

}
