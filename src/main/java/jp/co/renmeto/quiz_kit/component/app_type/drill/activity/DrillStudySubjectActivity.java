/*
 * Drill app screen that lists quiz categories, each wrapped in a QuizCategoryViewModel sharing the
 * activity's click locker. Its layout comes from the current style's drill subject layout
 * resource.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity2;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel;

public class DrillStudySubjectActivity extends SubjectStudyActivity2 {
    @Override
    public CellViewModel<StudyObject> createCategoryItem(QuizCategory category) {
        return new QuizCategoryViewModel(category, getClickLocker());
    }

    @Override
    protected int getLayoutResId() {
        return QuizKit.getInstance().getStyle().drillSubjectLayoutResID();
    }
}
