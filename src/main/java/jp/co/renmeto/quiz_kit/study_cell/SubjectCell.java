/*
 * Shows a subject in the CellBinder layout with no upper bar. It uses a pass/fail icon once all
 * questions are answered and hides the allotment text.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * 科目のセルのレンダラです。
 */
public class SubjectCell extends CellBinder<Subject> implements QKViewModelCellRenderer<StudyObject> {

	@Override
	public void bindView(View view, CellViewModel<StudyObject> viewModel, int position) {
		// The cast fails if the view model holds anything other than a Subject.
		bindView(view, (Subject) viewModel.getStudyObject(), position);
	}

	@Override
	public int getFinishedImageRes(Subject object) {
		// Passing uses >=. Example: passing mark 60 and score 60 show the passed icon; score 59
		// shows the failed icon.
		return object.getScore() >= object.getPassingMarkScore() ? R.drawable.qk_trial_challenge_list_passed : R.drawable.qk_trial_challenge_list_failed;
	}

	@Override
	public int getPlayImageRes(Subject object) {
		return R.drawable.qk_challenge_list_test_quiz;
	}

	@Override
	public void setSummaryText(TextView textView, Subject object) {
		// INVISIBLE keeps the text's space in the layout, unlike GONE, so the rest of the row
		// stays in place.
		textView.setVisibility(View.INVISIBLE);
	}
}
