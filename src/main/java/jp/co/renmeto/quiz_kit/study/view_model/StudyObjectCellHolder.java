/*
 * Plain holder for a study-object cell's root view and its name, count, image, footer and divider
 * subviews.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StudyObjectCellHolder {

	public View rootView;
	public TextView nameText;
	public TextView countText;
	public ImageView imageView;
	public View footerView;
	public View divider;

}
