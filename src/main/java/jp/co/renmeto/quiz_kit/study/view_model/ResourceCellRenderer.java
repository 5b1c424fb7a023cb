/*
 * Renders a fixed cell whose label and image come from resource IDs given at construction, not
 * from the bound study object. All content is set once when the view is inflated, and bindView
 * leaves the view unchanged for every position.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.U;

public class ResourceCellRenderer extends StudyObjectCellRenderer implements QKViewModelCellRenderer<StudyObject> {

	private int textResID;
	private int imageResID;

	public ResourceCellRenderer(int layoutResID, int textResID, int imageResID) {
		super(layoutResID);
		this.textResID = textResID;
		this.imageResID = imageResID;
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater layoutInflator) {
		ViewGroup view = (ViewGroup) layoutInflator.inflate(layoutResID, parent, false);

		TextView nameText = (TextView) view.findViewById(R.id.qk_study_object_cell_name);
		U.UI.applyAppTypeface(nameText);
		// The null checks skip a missing name or image view, so layouts without one still inflate.
		if (nameText != null) nameText.setText(textResID);

		ImageView cellImage = (ImageView) view.findViewById(R.id.qk_study_object_cell_image);
		if (cellImage != null) cellImage.setImageResource(imageResID);

		return view;
	}

	@Override
	public void bindView(View view, CellViewModel<StudyObject> cell, int position) {

	}

}
