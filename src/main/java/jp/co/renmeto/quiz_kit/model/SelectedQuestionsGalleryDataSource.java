/*
 * Gallery data over an explicit list of questions, each looked up by serial in the app model and
 * paired with an answer kind that is shown per question. The name comes from the caller, and the
 * style comes from the current question's category.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class SelectedQuestionsGalleryDataSource extends GalleryDataSource {
	private List<Question> mQuestions;
	private List<AnswerKind> mAnswerKinds;
	String mName;
	QKStyle mQKStyle;
	
    /**
     * questionSerials and answerKinds are treated as parallel arrays, because getCurrentAnswerKind
     * reads mAnswerKinds at the current question's index. currentQuestion must be non-null since
     * its category supplies the style; if it is absent from the list, mCurrentIndex becomes -1.
     */
    public SelectedQuestionsGalleryDataSource(String name, int[] questionSerials, AnswerKind[] answerKinds, Question currentQuestion) {
    	mName = name;
    	mQuestions = new ArrayList<Question>(questionSerials.length);
    	for (int questionSerial: questionSerials) mQuestions.add(QuizKit.getInstance().getModel().getQuestion(questionSerial));
    	mAnswerKinds = new ArrayList<AnswerKind>(answerKinds.length);
    	for (AnswerKind answerKind: answerKinds) mAnswerKinds.add(answerKind);
    	mCurrentIndex = mQuestions.indexOf(currentQuestion);
    	mQKStyle = currentQuestion.getQuizCategory().getQkStyle();
    }

	@Override
	public Question get(int position) {
		return mQuestions.get(position);
	}

	@Override
	public AnswerKind getCurrentAnswerKind() {
		// An index of -1, or one past the end of mAnswerKinds, makes the list throw
		// IndexOutOfBoundsException.
		return mAnswerKinds.get(mCurrentIndex);
	}

	@Override
	public Question getCurrentQuestion() {
		return mQuestions.get(getCurrentIndex());
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public QKStyle getQkStyle() {
		return mQKStyle;
	}

	@Override
	public int getQuestionsCount() {
		return mQuestions.size();
	}

	@Override
	public boolean isShowAnswerKind() {
		return true;
	}

}
