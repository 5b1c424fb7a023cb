package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * View model for a subject group. The caller supplies the renderer and the activity to open, so
 * different screens can reuse it.
 */
public class SubjectGroupViewModel extends StudyObjectViewModel {

	SubjectGroup group;
	QKViewModelCellRenderer<StudyObject> cellRenderer;
	Class<?> activityClass;

	public SubjectGroupViewModel(SubjectGroup group, QKViewModelCellRenderer<StudyObject> cellRenderer, Class<?> activityClass, ClickLocker clickLocker) {
		super(clickLocker);
		this.group = group;
		this.cellRenderer = cellRenderer;
		this.activityClass = activityClass;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		return this.cellRenderer;
	}

	@Override
	public void open(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

		// The activity must read the group serial ID from this extra key.
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra("jp.co.renmeto.quiz_kit.subject_group_index", this.group.getSerialID());
		activity.startActivity(intent);
	}

	@Override
	public StudyObject getStudyObject() {
		return group;
	}
}
