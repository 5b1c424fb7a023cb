/*
 * Adds the allotment text and the two upper-bar views that CellBinder fills in.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellHolder;

public class CellViewHolder extends StudyObjectCellHolder {
	public View barSpace;
	public View barBase;
	public TextView allotmentText;
}
