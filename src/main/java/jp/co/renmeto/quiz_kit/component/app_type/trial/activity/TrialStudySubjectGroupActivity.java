/*
 * Trial-mode subject group screen that turns each subject into a StudyObjectItem opening
 * TrialStudySubjectActivity. Every item shares the one SubjectCell renderer held in a field.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study_cell.StudyObjectItem;
import jp.co.renmeto.quiz_kit.study_cell.SubjectCell;
import jp.co.renmeto.quiz_kit.study.SubjectGroupStudyActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public class TrialStudySubjectGroupActivity extends SubjectGroupStudyActivity {
    SubjectCell subjectRenderer = new SubjectCell();

    @Override
    public CellViewModel<StudyObject> createSubjectItem(Subject subject) {
        return new StudyObjectItem<>(subject, subjectRenderer, TrialStudySubjectActivity.class, getClickLocker());
    }
}
