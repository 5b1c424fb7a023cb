/*
 * Renders a subject's summary cell: status icon, score status, answered-question count and passing
 * mark. createView inflates the layout and stores a SubjectSummaryHolder in the root's tag, and
 * bindView reads that holder back to fill the text and icon. The status logic matches CellBinder's
 * three cases. It judges pass or fail against the subject's passing mark.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * 科目履修状況のセルのレンダラです。
 */
public class SubjectSummaryCell implements QKViewModelCellRenderer<StudyObject> {

	/**
	 * A single shared instance; the class has no instance fields, so one object serves every cell.
	 */
	public static final SubjectSummaryCell instance = new SubjectSummaryCell();

	@Override
	public void bindView(View view, CellViewModel<StudyObject> viewModel, int position) {

		// The view must come from createView, which puts the holder in the tag.
		SubjectSummaryHolder holder = (SubjectSummaryHolder) view.getTag();
		// Only Subject objects are accepted; any other StudyObject fails this cast.
		Subject object = (Subject) viewModel.getStudyObject();

		int totalCount = object.getQuestionsCount();
		int finishedCount = object.getChallengedQuestionsCount();
		int passingMarkScore = object.getPassingMarkScore();
		int maxScore = object.getMaxScore();

		int playImageResId = R.drawable.qk_challenge_list_test_quiz;

		// A subject with no questions has finishedCount 0 and lands here. Example: maxScore 100
		// shows "-- / 100点".
		if (finishedCount == 0) {
			holder.image.setImageResource(playImageResId);
			holder.statusText.setText(String.format(Locale.JAPAN, "-- / %d点", maxScore));
		} else if (finishedCount == totalCount) {
			// The score is read only when every question has been answered.
			int score = object.getScore();
			// Example: passing mark 60 with score 70 shows the passed icon, and "70点 / 100点"; a
			// score of 59 shows the failed icon.
			int finishedImageResId = score >= passingMarkScore ? R.drawable.qk_trial_challenge_list_passed : R.drawable.qk_trial_challenge_list_failed;
			holder.image.setImageResource(finishedImageResId);
			holder.statusText.setText(String.format(Locale.JAPAN, "%d点 / %d点", score, maxScore));
		} else {
			holder.image.setImageResource(playImageResId);
			holder.statusText.setText(String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore));
		}

		// Example: 3 of 10 questions answered shows "3問 / 10問".
		holder.progressText.setText(String.format(Locale.JAPAN, "%d問 / %d問", finishedCount, totalCount));
		// The leading spaces are part of the shown text, e.g. "  (合格基準点60点)".
		holder.passingMarkText.setText(String.format(Locale.JAPAN, "  (合格基準点%d点)", passingMarkScore));
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.qk_trial_subject_summary_cell, parent, false);
		SubjectSummaryHolder holder = new SubjectSummaryHolder();
		holder.cellView = viewLayout.findViewById(R.id.qk_study_object_cell);
		holder.progressText = viewLayout.findViewById(R.id.qk_study_object_cell_progress);
		U.UI.applyAppTypefaceStyle(holder.progressText, Typeface.BOLD);
		holder.statusText = viewLayout.findViewById(R.id.qk_study_object_cell_status);
		U.UI.applyAppTypefaceStyle(holder.statusText, Typeface.BOLD);
		holder.image = viewLayout.findViewById(R.id.qk_study_object_cell_image);
		holder.passingMarkText = viewLayout.findViewById(R.id.qk_study_object_cell_passing_marK_score);
		U.UI.setSingleLine(holder.passingMarkText);

		// The tip labels are only styled here and are not kept in the holder, since bindView never
		// changes them.
		U.UI.applyAppTypefaceStyle((TextView) viewLayout.findViewById(R.id.qk_study_object_cell_progress_tip), Typeface.BOLD);
		U.UI.applyAppTypefaceStyle((TextView) viewLayout.findViewById(R.id.qk_study_object_cell_status_tip), Typeface.BOLD);

		viewLayout.setTag(holder);
		return viewLayout;
	}

	/**
	 * Holds the child views found once in createView, so bindView does not search the layout again
	 * on each bind.
	 */
	public static class SubjectSummaryHolder {
		public View cellView;
		public TextView progressText;
		public TextView statusText;
		public ImageView image;
		public TextView passingMarkText;
	}
}
