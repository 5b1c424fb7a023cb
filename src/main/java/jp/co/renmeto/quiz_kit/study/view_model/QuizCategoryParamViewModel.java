/*
 * Abstract list cell for a QuizCategoryParam; subclasses supply the tap action. Its renderer
 * inflates a fixed layout and caches the child views in a holder stored as the view tag. On
 * binding it fills in the parameter's name, score label and value, title label and value, and
 * image, then applies the object's style if there is one.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public abstract class QuizCategoryParamViewModel extends StudyObjectViewModel {
    QuizCategoryParam param;

    public QuizCategoryParamViewModel(QuizCategoryParam param, ClickLocker clickLocker) {
        super(clickLocker);

        this.param = param;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createRenderer() {
        // The renderer holds no state, so a new instance is made for each call.
        return new ParamCellRenderer();
    }

    @Override
    public StudyObject getStudyObject() {
        return this.param;
    }

    public static class ParamCellRenderer implements QKViewModelCellRenderer<StudyObject> {
        @Override
        public void bindView(View view, CellViewModel<StudyObject> viewModel, int i) {
            // This relies on createView having set the holder tag and on the study object being a
            // QuizCategoryParam. A view made elsewhere or any other study object type makes these
            // lines fail.
            ParamCellHolder holder = (ParamCellHolder) view.getTag();
            final QuizCategoryParam param = (QuizCategoryParam)viewModel.getStudyObject();
            holder.nameView.setText(param.getNameResID());

            holder.scoreNameView.setText(param.getScoreLabelNameResID());
            holder.scoreValueView.setText(param.getScoreValueString());

            holder.titleNameView.setText(param.getScoreTitleLabelNameResID());
            holder.titleValueView.setText(param.getScoreTitleValueString());

            holder.imageView.setImageResource(param.getImageResID());

            QKStyle style = viewModel.getStudyObject().getQkStyle();
            // Without a style, colors and background are left unchanged, so a reused view keeps
            // whatever the layout or an earlier binding set.
            if (style != null) {
                holder.nameView.setTextColor(style.textColor);
                holder.scoreNameView.setTextColor(style.textColor);
                holder.scoreValueView.setTextColor(style.textColor);
                holder.titleNameView.setTextColor(style.textColor);
                holder.titleValueView.setTextColor(style.textColor);

                holder.rootView.setBackgroundResource(style.cellBackgroundResID);
            }
        }

        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_study_quiz_category_param_cell, parent, false);
            // Child views are looked up once here, so bindView needs no findViewById calls.
            ParamCellHolder holder = new ParamCellHolder();
            holder.rootView = view.findViewById(R.id.qk_study_object_cell);
            holder.nameView = (TextView) view.findViewById(R.id.qk_study_object_cell_name);
            U.UI.setMarquee(holder.nameView);

            holder.imageView = (ImageView) view.findViewById(R.id.qk_study_object_cell_image);

            holder.scoreNameView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_score_name);
            holder.scoreValueView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_score_value);

            holder.titleNameView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_title_name);
            holder.titleValueView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_title_value);

            view.setTag(holder);
            return view;
        }
    }

    /**
     * Plain holder for the cell's views, stored as the view tag by createView.
     */
    public static class ParamCellHolder {
        public View rootView;
        public TextView nameView;
        public ImageView imageView;
        public TextView scoreNameView;
        public TextView scoreValueView;
        public TextView titleNameView;
        public TextView titleValueView;
    }
}
