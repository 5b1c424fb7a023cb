package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * Cell that hands "more apps" off to the external collaborator after the selection sound.
 */
public class MoreAppsViewModel extends CellViewModel<Quiz> {
    private Quiz quiz;

    public MoreAppsViewModel(Quiz quiz, ClickLocker clickLocker) {
        // Offline clicks show this message instead of opening the list.
        super(clickLocker, true, R.string.qk_more_apps_cell_text_offline_prompt_message);
        this.quiz = quiz;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> createRenderer() {
        // Each call asks the current style for its renderer, so a style change takes effect on the
        // next render.
        return QuizKit.getInstance().getStyle().drillChallengeListDeveloperMoreAppsCellRenderer();
    }

    @Override
    public void onItemClick(FragmentActivity activity) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());
        QuizApplication.requireInstance().getExternalCollaborator().openMoreApplications(activity);
    }

    @Override
    public Quiz getQuiz() {
        return quiz;
    }
}
