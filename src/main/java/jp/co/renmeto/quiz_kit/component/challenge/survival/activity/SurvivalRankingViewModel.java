/*
 * Represents one survival ranking as a grid cell, holding the ranking and the style. Its renderer
 * inflates a cell layout and caches the child views in a holder stored as the view's tag. It later
 * binds rank number, title and points into those views. Tapping a cell has no effect.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Survivalランキングの各行のViewModel
 */

public class SurvivalRankingViewModel extends CellViewModel<SurvivalRanking> {
    SurvivalRanking ranking;
    QKStyle style;

    /**
     * コンストラクタ
     *
     * @param ranking      Survivalランキング
     * @param clickLocker  クリックLocker
     * @param style        スタイル
     */
    public SurvivalRankingViewModel(SurvivalRanking ranking, ClickLocker clickLocker, QKStyle style) {
        super(clickLocker);
        this.ranking = ranking;
        this.style = style;
    }

    /**
     * Selecting a ranking row performs no action.
     */
    @Override
    public void performAction(androidx.fragment.app.FragmentActivity activity) {
        // ここではとくになにもしない
    }

    @Override
    public QKViewModelCellRenderer<SurvivalRanking> createRenderer() {
        // A new renderer is made on each call, carrying the same style.
        return new SurvivalRankingCellRenderer(style);
    }

    @Override
    public SurvivalRanking getStudyObject() {
        return this.ranking;
    }

    /**
     * Cellのレンダラークラス
     */
    public static class SurvivalRankingCellRenderer implements QKViewModelCellRenderer<SurvivalRanking> {
        QKStyle style;

        public SurvivalRankingCellRenderer(QKStyle style) {
            this.style = style;
        }

        @Override
        public void bindView(View view, CellViewModel<SurvivalRanking> viewModel, int position) {
            // The view must have come from createView, since the holder is read back from its tag.
            final SurvivalRankingCellHolder holder = (SurvivalRankingCellHolder) view.getTag();
            final SurvivalRanking ranking = viewModel.getStudyObject();

            // Positions are zero-based, so the first row shows "1.".
            holder.indexText.setText(String.format("%d.", position + 1));
            holder.titleText.setText(ranking.getName());
            holder.scoreText.setText(ranking.getPointString());


            // Without a style, the layout's own text colours and background stay as they are.
            if (this.style != null) {
                holder.indexText.setTextColor(this.style.textColor);
                holder.scoreText.setTextColor(this.style.textColor);
                holder.titleText.setTextColor(this.style.textColor);

                holder.cellView.setBackgroundResource(style.cellBackgroundResID);
            }
        }

        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater) {
            // Inflated with attachToRoot false, so the caller adds the view to its parent.
            final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false);
            final SurvivalRankingCellHolder holder = new SurvivalRankingCellHolder();

            holder.cellView = view.findViewById(R.id.qk_study_object_cell);
            holder.indexText = (TextView) view.findViewById(R.id.qk_study_object_cell_index);
            holder.scoreText = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_score_value);
            holder.titleText = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_title_value);
            U.UI.applyAppTypeface(holder.indexText);
            U.UI.applyAppTypeface(holder.scoreText);
            U.UI.applyAppTypeface(holder.titleText);

            // The holder is stored as the tag so bindView can reuse the looked-up views without
            // calling findViewById again.
            view.setTag(holder);
            return view;
        }
    }

    /**
     * Cellの各Viewを格納するためのホルダークラス
     */
    public static class SurvivalRankingCellHolder {
        /**
         * Fields are filled once in createView and read in bindView.
         */
        public View cellView;
        public TextView indexText;
        public TextView titleText;
        public TextView scoreText;
    }
}
