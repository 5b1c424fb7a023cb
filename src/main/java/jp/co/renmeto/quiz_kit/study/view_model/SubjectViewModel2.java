/*
 * Wraps a subject as a study cell drawn by the style's drill subject renderer. A tap plays the
 * study-object sound and then opens either one category's challenge list or the subject's own
 * screen, depending on how many quiz categories the subject has.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class SubjectViewModel2 extends StudyObjectViewModel {

	Subject subject;

	public SubjectViewModel2(Subject subject, ClickLocker clickLocker) {
		super(clickLocker);
		this.subject = subject;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createRenderer() {
		return QuizKit.getInstance().getStyle().drillSubjectCellViewRenderer();
	}

	@Override
	public void performAction(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

		// A subject with exactly one category skips the subject screen and opens that category's
		// challenge list directly. With zero, or with two or more categories, it opens
		// DrillStudySubjectActivity keyed by the subject's serial ID.
		if (this.subject.getQuizCategories().size() == 1) {
			Intent intent = new Intent(activity, DrillChallengeListActivity.class);
			intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", this.subject.getFirstQuizCategory().getSerialID());
			activity.startActivity(intent);
		}
		else {
			Intent intent = new Intent(activity, DrillStudySubjectActivity.class);
			intent.putExtra("jp.co.renmeto.quiz_kit.subject_index", this.subject.getSerialID());
			activity.startActivity(intent);
		}
	}

	@Override
	public StudyObject getStudyObject() {
		return subject;
	}
}
