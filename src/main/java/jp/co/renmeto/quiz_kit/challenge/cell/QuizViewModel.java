package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * Cell that starts a quiz challenge for its quiz, drawn by the renderer passed in.
 */
public class QuizViewModel extends CellViewModel<Quiz> {

	private Quiz quiz;
	QKViewModelCellRenderer<Quiz> renderer;


	public QuizViewModel(Quiz quiz, QKViewModelCellRenderer<Quiz> cellRenderer, ClickLocker clickLocker) {
        // Uses the base constructor without the online check, so a quiz starts offline.
        super(clickLocker);
		this.quiz = quiz;
		renderer = cellRenderer;
	}

    /**
     * Creates the quiz view model with the default quiz cell renderer.
     */
    public QuizViewModel(Quiz quiz, ClickLocker clickLocker) {
        // Quiz is already set by the delegated constructor; the second assignment leaves it
        // unchanged.
        this(quiz, DefaultQuizCellRenderer.INSTANCE, clickLocker);
        this.quiz = quiz;
    }

	@Override
	public QKViewModelCellRenderer<Quiz> createRenderer() {
		return renderer;
	}

	@Override
	public void onItemClick(FragmentActivity activity) {
		// Uses the quiz selection sound, unlike the study-object cells.
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());
		QuizChallengeLauncher.startQuizChallenge(activity, quiz);
	}

	@Override
	public Quiz getQuiz() {
		return quiz;
	}
}
