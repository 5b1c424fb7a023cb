/*
 * Wraps a test quiz as a study cell in the special-cell layout. A tap plays the quiz-select sound
 * and passes the quiz straight to the delayed challenge launcher, with no empty check like the one
 * in the bookmarks cell.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class TestQuizViewModel extends StudyObjectViewModel {

	TestQuiz quiz;

	public TestQuizViewModel(TestQuiz quiz, ClickLocker clickLocker) {
		super(clickLocker);
		this.quiz = quiz;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createRenderer() {
		// A new renderer is built on every call.
		return new StudyObjectCellRenderer(R.layout.qk_study_object_special_cell);
	}

	@Override
	public void performAction(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());
		QuizChallengeLauncher.startQuizChallengeDelayed(activity, quiz);
	}

	@Override
	public StudyObject getStudyObject() {
		return quiz;
	}
}
