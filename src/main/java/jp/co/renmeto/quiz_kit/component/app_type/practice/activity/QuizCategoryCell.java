package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel;

/**
 * Cell that opens the practice challenge list for one quiz category.
 */
public class QuizCategoryCell extends StudyObjectViewModel {
    QuizCategory category;

    public QuizCategoryCell(QuizCategory category, ClickLocker clickLocker) {
        super(clickLocker);
        this.category = category;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        // Text-only layout, shared with SubjectCell.
        return new StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    public void onSelect(FragmentActivity fragmentActivity) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());
        Intent intent = new Intent(fragmentActivity, PracticeChallengeListActivity.class);
        // PracticeChallengeListActivity reads this category back in its initViews; without it that
        // screen has no category.
        QuizCategoryExtras.putQuizCategory(intent, category);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public StudyObject getStudyObject() {
        return category;
    }
}
