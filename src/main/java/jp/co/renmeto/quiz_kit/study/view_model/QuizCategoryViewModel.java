/*
 * Wraps one quiz category as a study cell whose renderer comes from the current style. A tap plays
 * the study-object sound and opens the challenge list activity chosen by the app type, passing the
 * category's serial ID.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class QuizCategoryViewModel extends StudyObjectViewModel {

	QuizCategory quizCategory;

	public QuizCategoryViewModel(QuizCategory quizCategory, ClickLocker clickLocker) {
		super(clickLocker);
		this.quizCategory = quizCategory;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createRenderer() {
		return QuizKit.getInstance().getStyle().drillQuizCategoryCellViewRenderer();
	}

	@Override
	public void performAction(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

		Intent intent = new Intent(activity, QuizKit.getInstance().getApplicationInfo().getAppType().challengeListActivityClass());
		// Only the serial ID travels in the intent, under the same key SubjectViewModel2 uses when
		// it opens a single category directly.
		intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID());
		activity.startActivity(intent);
	}

	@Override
	public StudyObject getStudyObject() {
		return quizCategory;
	}

}
