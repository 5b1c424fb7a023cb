package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * Personal records cell for survival mode; it extends CellViewModel directly, not
 * StudyObjectViewModel.
 */
public class SurvivalRankingViewModel extends CellViewModel<StudyObject> {

    QuizCategory quizCategory;
    VirtualStudyObject ownRecordsModel;

    public  SurvivalRankingViewModel(QuizCategory quizCategory, Context context,  ClickLocker clickLocker) {
        super(clickLocker);

        this.quizCategory = quizCategory;
        // A synthetic study object for display only, built with the category's style so the cell
        // matches the category's colours.
        this.ownRecordsModel = new VirtualStudyObject(context.getString(R.string.qk_own_records), R.drawable.qk_challenge_list_high_score, quizCategory.getQkStyle());
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        return new StudyObjectCellRenderer(R.layout.qk_style_image_text_study_object_cell);
    }

    @Override
    public StudyObject getStudyObject() {
        return this.ownRecordsModel;
    }

    @Override
    public void onSelect(androidx.fragment.app.FragmentActivity context) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(context, SurvivalRankingActivity.class);
        // The receiving activity reads the category back from these extras.
        QuizCategoryExtras.putQuizCategory(intent, this.quizCategory);
        context.startActivity(intent);
    }
}
