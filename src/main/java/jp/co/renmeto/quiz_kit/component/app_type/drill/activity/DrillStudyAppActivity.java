/*
 * Subject list screen for drill apps: the style's drill subject renderer draws the cells, and
 * picking a subject opens DrillStudySubjectGroupActivity.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class DrillStudyAppActivity extends SubjectStudyActivity {
    @Override
    protected QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        return QuizKit.getInstance().getStyle().drillSubjectCellViewRenderer();
    }

    @Override
    protected Class<?> getSubjectActivityClass() {
        return DrillStudySubjectGroupActivity.class;
    }
}
