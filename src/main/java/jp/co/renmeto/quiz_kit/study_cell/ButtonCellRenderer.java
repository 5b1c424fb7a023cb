/*
 * Renders a study object as one fixed-size button cell. createView builds and styles a Button
 * once, using the pixel size and resource IDs given to the constructor. bindView then writes the
 * object's name onto that same view. A resource ID of 0 skips its styling step, so the Button
 * keeps its default text size, text colour or background.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * ボタンのセルのレンダラです。
 */

public class ButtonCellRenderer implements QKViewModelCellRenderer<StudyObject> {

	/**
	 * Cell size in pixels, applied as AbsListView.LayoutParams, so the cell is laid out with
	 * exactly this width and height.
	 */
	int width;
	int height;
	int backgroundResId;
	int textSizeResId;
	int textColorResId;

	/**
	 * インスタンスを生成します。
	 *
	 * @param cellWidthPx セルの幅
	 * @param cellHeightPx セルの高さ
	 * @param backgroundDrawableId セルの背景
	 */
	public ButtonCellRenderer(int cellWidthPx, int cellHeightPx, int backgroundDrawableId, int textSizeResId, int textColorResId) {
		this.width = cellWidthPx;
		this.height = cellHeightPx;
		this.backgroundResId = backgroundDrawableId;
		this.textSizeResId = textSizeResId;
		this.textColorResId = textColorResId;
	}

	@Override
	public void bindView(View view, CellViewModel<StudyObject> viewModel, int position) {
		// 項目の値を画面にセットする
		Button button = (Button) view;
		// The view must be the Button made by createView, or the cast fails; the name may contain
		// HTML markup.
		U.UI.setTextMaybeHtml(button, viewModel.getStudyObject().getName());
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		Context context = parent.getContext();

		// ボタンの初期設定
		Button button = new Button(context);
		button.setLayoutParams(new AbsListView.LayoutParams(this.width,this. height));
		U.UI.applyAppTypefaceStyle(button, Typeface.BOLD);
		// 文字を中央に表示
		button.setGravity(Gravity.CENTER);
		// 文字サイズ
		Resources resources = context.getResources();
		if (textSizeResId != 0) {
			// getDimensionPixelSize already converts the dimension to whole pixels, so the size is
			// set in COMPLEX_UNIT_PX; the plain setTextSize(float) treats its value as sp and
			// would scale it a second time.
			float textSize = resources.getDimensionPixelSize(textSizeResId);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// 文字色
		if (textColorResId != 0) {
			// ContextCompat resolves the colour resource against the context's theme on every API
			// level.
			button.setTextColor(ContextCompat.getColor(context, textColorResId));
		}
		// ボタンの背景
		if (backgroundResId != 0)
			button.setBackgroundResource(backgroundResId);
		return button;
	}
}
