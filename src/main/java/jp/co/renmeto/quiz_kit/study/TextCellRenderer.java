/*
 * Renders a fixed text cell whose label, background and text color are resource ids set at
 * construction. They are applied once when the row is inflated, so bindView has nothing left to
 * do. The two-argument constructor uses the default special-cell text color.
 */
package jp.co.renmeto.quiz_kit.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class TextCellRenderer<T> implements QKViewModelCellRenderer<T> {
    private int backgroundResId;
    private int textColorResId;
    private int textResId;

    public TextCellRenderer(int textResId, int backgroundResId) {
        this(textResId, backgroundResId, R.color.qk_challenge_list_special_cell_text_color);
    }

    public TextCellRenderer(int textResId, int backgroundResId, int textColorResId) {
        this.textResId = textResId;
        this.backgroundResId = backgroundResId;
        this.textColorResId = textColorResId;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.qk_challenge_list_text_cell, parent, false);
        TextView text = (TextView) convertView.findViewById(R.id.qk_study_object_cell_name);
        // The color resource is resolved against the parent's context at inflation time.
        int textColor = ContextCompat.getColor(parent.getContext(), textColorResId);
        text.setBackgroundResource(backgroundResId);
        text.setText(textResId);
        text.setTextColor(textColor);
        return convertView;
    }

    /**
     * Nothing varies by position, so binding leaves the view as it was created.
     */
    @Override
    public void bindView(View convertView, CellViewModel<T> viewModel, int position) {
    }
}
