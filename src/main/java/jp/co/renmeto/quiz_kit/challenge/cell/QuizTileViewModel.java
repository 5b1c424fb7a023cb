/*
 * A quiz cell that acts like QuizViewModel on tap, but draws itself with the object from
 * ChallengeGridQuizCellRenderer.getInstance() instead of the stored renderer.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class QuizTileViewModel extends QuizViewModel {

	public QuizTileViewModel(Quiz quiz, ClickLocker clickLocker) {
		super(quiz, clickLocker);
    }

	@Override
	public QKViewModelCellRenderer<Quiz> createRenderer() {
		return ChallengeGridQuizCellRenderer.getInstance();
	}

}
