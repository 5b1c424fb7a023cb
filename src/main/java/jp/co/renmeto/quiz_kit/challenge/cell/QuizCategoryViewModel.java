package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 *	Category View Model
 */

public class QuizCategoryViewModel extends CellViewModel<Quiz> {

	Quiz quiz;

	/**
	 * Online check and offline prompt come from the category's content manager, so each category
	 * decides whether it needs a network.
	 */
	public QuizCategoryViewModel(Quiz quiz, ClickLocker clickLocker) {
		// Throws if the quiz has no category or the category has no content manager.
		super(clickLocker, quiz.getQuizCategory().getStudyContentManager().isCheckOnline(), quiz.getQuizCategory().getStudyContentManager().offlinePromptMessageResourceID());
		this.quiz = quiz;
	}

	@Override
	public QKViewModelCellRenderer<Quiz> createRenderer() {
		// A new renderer is made on every call, by the category's content manager.
		return quiz.getQuizCategory().getStudyContentManager().createDrillChallengeListCellRenderer();
	}

	@Override
	public Quiz getQuiz() {
		return quiz;
	}

	@Override
	public void onItemClick(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());
		quiz.getQuizCategory().getStudyContentManager().openStudyContent(quiz.getQuizCategory(), activity);
	}
}
