package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;

/**
 * Cell rendering comes from the app style, and tapping a subject opens the subject group screen.
 */
public class DrillStudyAppActivity extends SubjectStudyActivity {
    @Override
    protected QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        QKViewModelCellRenderer<StudyObject> renderer = QuizKit.getInstance().getStyle().drillSubjectCellViewRenderer();
        // A style without drill renderers (QAStyle) gets the plain text cell of the practice screens.
        return renderer != null ? renderer : new StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    protected Class<?> getSubjectActivityClass() {
        return DrillStudySubjectGroupActivity.class;
    }
}
