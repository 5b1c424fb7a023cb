package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel;

/**
 * Cell that opens a category's study content through its StudyContentManager.
 */
public class ChallengeListCategoryCell extends StudyObjectViewModel {
    QuizCategory category;

    public ChallengeListCategoryCell(QuizCategory category, ClickLocker clickLocker) {
        // The manager decides whether selecting needs a network connection and which offline
        // prompt to show.
        super(clickLocker, category.getStudyContentManager().isCheckOnline(), category.getStudyContentManager().offlinePromptMessageResourceID());
        this.category = category;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        return category.getStudyContentManager().createChallengeListCellRenderer();
    }

    @Override
    public void onSelect(FragmentActivity fragmentActivity) {
        // Sound plays before the content opens, just as it does in the other cells.
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());
        category.getStudyContentManager().openStudyContent(category, fragmentActivity);
    }

    @Override
    public StudyObject getStudyObject() {
        return category;
    }
}
