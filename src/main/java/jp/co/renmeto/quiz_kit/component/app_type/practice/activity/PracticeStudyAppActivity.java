/*
 * Top-level practice screen that shows one cell per subject in the model, followed by house ad
 * cells, under the app name and a fixed background image. It needs no intent data, so initViews
 * does nothing, and it always reports itself as the finishing screen.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.StudyActivity2;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public class PracticeStudyAppActivity extends StudyActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.qk_app_name);
        // This depends on the base layout containing qk_study_background. Otherwise findViewById
        // returns null and the next line throws.
        ImageView backgroundImageView = (ImageView) findViewById(R.id.qk_study_background);
        backgroundImageView.setImageResource(R.drawable.qk_study_app_background);
    }

    @Override
    protected List<CellViewModel<StudyObject>> createViewModels() {
        // The capacity covers only the subject cells; house ads appended afterwards may grow the
        // list.
        ArrayList<CellViewModel<StudyObject>> cellModels = new ArrayList<>(QuizKit.getInstance().getModel().getSubjects().size());
        for(Subject subject : QuizKit.getInstance().getModel().getSubjects()) {
            cellModels.add(new SubjectCell(subject, getClickLocker()));
        }
        // Ads are matched against the whole model's ID with isTopViewModel false. They are added
        // after every subject cell.
        addHouseAdViewModels(cellModels, QuizKit.getInstance().getModel(), R.layout.qk_style_image_text_study_object_cell, false);
        return cellModels;
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public boolean isFinishScreen() {
        return true;
    }
}
