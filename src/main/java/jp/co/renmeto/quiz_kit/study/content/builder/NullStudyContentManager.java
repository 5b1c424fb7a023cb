/*
 * Fallback manager for study content names that match no known kind: its cells still render with
 * the HTML default text renderers, but tapping them does nothing.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class NullStudyContentManager extends StudyContentManager {
    public static final NullStudyContentManager I = new NullStudyContentManager();

    private NullStudyContentManager()
    {
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createChallengeListCellRenderer() {
        return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> createDrillChallengeListCellRenderer() {
        return HTMLStudyContentManager.DefaultStudyContentCellRederer;
    }

    @Override
    public void openStudyContent(QuizCategory selectedQuizCategory, Activity context) {
    }
}
