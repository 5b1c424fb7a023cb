/*
 * Renders a study object as a list cell using a layout chosen by the caller. createView inflates
 * the layout and caches whichever known child views it has in a holder tag. bindView fills in the
 * name, a cleared/total count, a two-part progress bar and an image, then applies the object's
 * style. A layout may leave out any of these views, so each one is optional.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class StudyObjectCellRenderer implements QKViewModelCellRenderer<StudyObject> {
    int layoutResID = 0;

    public StudyObjectCellRenderer(int resID)
    {
        this.layoutResID = resID;
    }

    @Override
    public void bindView(View view, CellViewModel<StudyObject> viewModel, int i)
    {
        // The holder comes from createView's tag, so the view must have been made by this
        // renderer.
        StudyObjectCellHolder holder = (StudyObjectCellHolder) view.getTag();

        int clearedCount = viewModel.getStudyObject().getClearedQuestionsCount();
        int questionsCount = viewModel.getStudyObject().getQuestionsCount();

        // findViewById returns null for IDs that the chosen layout lacks, which is why each view
        // is null-checked.
        if (holder.nameText != null) {
            U.UI.setTextMaybeHtml(holder.nameText, viewModel.getStudyObject().getShortName());
        }
        if (holder.countText != null) {
            // For example, 3 cleared out of 12 shows "3 / 12".
            holder.countText.setText(String.format("%d / %d", clearedCount, questionsCount));
        }

        if (holder.footerView != null & holder.divider != null) {
            // The red and grey bars split the row by weight. For example, 3 of 12 gives 0.25 to
            // the red bar and 0.75 to the grey one; both have zero width, so the weight alone
            // decides their size.
            float weight = (float)clearedCount / questionsCount;
            holder.footerView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
            holder.divider.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f - weight));
        }
        if (holder.imageView != null) {
            // When the object has no image, the image view keeps whatever it showed after
            // inflation or an earlier binding.
            if (viewModel.getStudyObject().hasImage()) {
                holder.imageView.setImageResource(viewModel.getStudyObject().getImageResID());
            }
        }

        QKStyle style = viewModel.getStudyObject().getQkStyle();
        if (style != null) {
            if (holder.nameText != null) {
                holder.nameText.setTextColor(style.textColor);
            }
            if (holder.rootView != null) {
                holder.rootView.setBackgroundResource(style.cellBackgroundResID);
            }
        }
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(layoutResID, parent, false);
        StudyObjectCellHolder holder = new StudyObjectCellHolder();
        holder.rootView = view.findViewById(R.id.qk_study_object_cell);
        holder.nameText = (TextView) view.findViewById(R.id.qk_study_object_cell_name);
        U.UI.setMarquee(holder.nameText);
        holder.countText = (TextView) view.findViewById(R.id.qk_study_object_cell_status);
        holder.footerView = view.findViewById(R.id.qk_study_object_cell_bar_red);
        holder.divider = view.findViewById(R.id.qk_study_object_cell_bar_grey);

        holder.imageView = (ImageView) view.findViewById(R.id.qk_study_object_cell_image);
        view.setTag(holder);
        return view;
    }
}
