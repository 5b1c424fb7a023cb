package jp.co.renmeto.quiz_kit.study.view_model;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.RandomCategoryQuiz;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * Cell for the random-category quiz, which always stands for the shared RandomCategoryQuiz
 * instance.
 */
public class SpecialStudyObjectViewModel extends StudyObjectViewModel {

    public SpecialStudyObjectViewModel(ClickLocker clickLocker)
    {
        super(clickLocker);
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        // A new renderer on each call, using the special layout.
        return new StudyObjectCellRenderer(R.layout.qk_study_object_special_cell);
    }

    @Override
    public StudyObject getStudyObject() {
        return RandomCategoryQuiz.INSTANCE;
    }

    @Override
    public void onSelect(androidx.fragment.app.FragmentActivity context) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());
        QuizChallengeLauncher.startQuizChallenge(context, RandomCategoryQuiz.INSTANCE);
    }
}
