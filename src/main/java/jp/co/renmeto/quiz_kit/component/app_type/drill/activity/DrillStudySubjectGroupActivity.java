/*
 * Drill app screen that lists a group's subjects, each wrapped in a SubjectViewModel2 sharing the
 * activity's click locker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.SubjectGroupStudyActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel2;

public class DrillStudySubjectGroupActivity extends SubjectGroupStudyActivity {
    @Override
    public CellViewModel<StudyObject> createSubjectItem(Subject subject) {
        return new SubjectViewModel2(subject, getClickLocker());
    }
}
