/*
 * Fixed list cell that opens the developer's other apps through the application's external
 * collaborator. It is drawn by the style's more-apps renderer.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class MoreAppsViewModel extends StudyObjectViewModel {

    public MoreAppsViewModel(ClickLocker clickLocker)
    {
        // Passes false and the more-apps offline prompt string to the base constructor, instead of
        // only the click locker.
        super(clickLocker, false, R.string.qk_more_apps_cell_text_offline_prompt_message);
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createRenderer() {
        return QuizKit.getInstance().getStyle().challengeListDeveloperMoreAppsCellRenderer();
    }

    @Override
    public StudyObject getStudyObject() {
        // The cell stands for no real study object, so it returns a shared empty placeholder.
        return VirtualStudyObject.EMPTY;
    }

    @Override
    public void performAction(androidx.fragment.app.FragmentActivity context) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());
        QuizApplication.requireInstance().getExternalCollaborator().openMoreApplications(context);
    }
}
