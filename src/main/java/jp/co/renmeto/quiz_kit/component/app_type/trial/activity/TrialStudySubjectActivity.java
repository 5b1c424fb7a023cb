/*
 * Trial-mode subject screen with a certificate header and one item per quiz category, each opening
 * TrialChallengeListActivity. Every category item uses a shared score renderer, whose scale is the
 * highest max score among the subject's categories.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study_cell.QuizCategoryCell;
import jp.co.renmeto.quiz_kit.study_cell.StudyObjectItem;
import jp.co.renmeto.quiz_kit.study_cell.SubjectCertificateItem;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity2;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public class TrialStudySubjectActivity extends SubjectStudyActivity2 {
    /**
     * Starts with a scale of 100 and is replaced in initViews. createCategoryItem captures
     * whichever renderer the field holds at the time of the call.
     */
    QuizCategoryCell scoreRenderer = new QuizCategoryCell(100);

    @Override
    public CellViewModel<StudyObject> createHeaderItem() {
        return new SubjectCertificateItem(getSubject(), getClickLocker());
    }

    @Override
    public CellViewModel<StudyObject> createCategoryItem(QuizCategory category) {
        return new StudyObjectItem<>(category, scoreRenderer, TrialChallengeListActivity.class, getClickLocker());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Scale the score renderer to the highest max score among the subject's categories
        int max = 0;
        for (QuizCategory category : getSubject().getQuizCategories()) {
            max = Math.max(max, category.getMaxScore());
        }
        scoreRenderer = new QuizCategoryCell(max);
    }
}
