package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.SubjectIntentKt;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel;

/**
 * Cell that opens the subject screen for one subject.
 */
public class SubjectCell extends StudyObjectViewModel {
    Subject subject;

    public SubjectCell(Subject subject, ClickLocker clickLocker) {
        super(clickLocker);
        this.subject = subject;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        // Same text-only layout as QuizCategoryCell.
        return new StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    public void onSelect(FragmentActivity fragmentActivity) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());
        Intent intent = new Intent(fragmentActivity, PracticeStudySubjectActivity.class);
        // Stores the subject's index, not the object; PracticeStudySubjectActivity resolves it
        // back in its initViews.
        SubjectIntentKt.putSubjectIndex(intent, subject);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public StudyObject getStudyObject() {
        return subject;
    }
}
