/*
 * Trial-mode top screen that renders its subject entries as full-width buttons and sends taps to
 * TrialStudySubjectGroupActivity.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study_cell.ButtonCellRenderer;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class TrialStudyAppActivity extends SubjectStudyActivity {

    @Override
    protected QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        // The width fills the parent and the height is the challenge-list cell dimension converted
        // to pixels. The background, text size and colour are passed as resource IDs rather than
        // resolved values.
        return new ButtonCellRenderer(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height),
                R.drawable.qk_study_subject_cell_background,
                R.dimen.qk_normal_textSize,
                R.color.qk_theme_description_text
        );
    }

    @Override
    protected Class<?> getSubjectActivityClass() {
        return TrialStudySubjectGroupActivity.class;
    }
}
