/*
 * Holds one quiz category's question set behind an abstract interface; the static factory picks
 * the concrete subclass from the source string, and subclasses supply question selection, counts
 * and status over the loaded questions. The methods without public access, such as reset,
 * updateStatus and indexOf, can only be called from this package.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.List;

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.question.Question;

public abstract class QuizCategoryQuestions {
	/**
	 * Set once by the constructor and handed back unchanged by getQuizCategory.
	 */
	QuizCategory mQuizCategory;
	public QuizCategoryQuestions(QuizCategory quizCategory) {
		mQuizCategory = quizCategory;
	}

	/**
	 * A source ending in "Generator", such as "FooGenerator", yields a
	 * ProgramQuizCategoryQuestions; any other string, including one with "Generator" only in the
	 * middle, yields a CSVQuizCategoryQuestions. A null source throws NullPointerException at
	 * endsWith.
	 */
	public static QuizCategoryQuestions createQuizCategoryQuestions(
			QuizCategory quizCategory, String questionsSource, Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException {
		if (questionsSource.endsWith("Generator")) return new ProgramQuizCategoryQuestions(quizCategory, questionsSource, context);
		return new CSVQuizCategoryQuestions(quizCategory, questionsSource, context);
	}
    
	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	/**********************
	 ** Abstract Method ***
	 **********************/
	
	public abstract boolean is2Taku();
	public abstract boolean isMaruBatsu();
	public abstract Question getAtRandom();
	public abstract Question getFirst();
	abstract void reset();
    public abstract int getQuestionsCount();
    public abstract int getClearedQuestionsCount();
	abstract void setClearedQuestionsCountForDebug(int n);
	abstract void updateStatus();
    public abstract List<Question> getRandomQuestions(int n);
	public abstract boolean hasAnswerExplanation();
	public abstract List<Question> getLoadedQuestions();
	public abstract Question get(int position);
	abstract int indexOf(Question question);
	public abstract Question getLast();
	public abstract boolean hasSoundPath();
	public abstract int getChallengedQuestionsCount();
	public abstract SurvivalParams getSurvivalChallengeParam();
}
