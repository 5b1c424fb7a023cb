/*
 * Base type for handling each kind of study content. Callers get a shared instance from the
 * factory by name, ask it for the list and drill cell renderers, and call openStudyContent for a
 * chosen category. isCheckOnline and offlinePromptMessageResourceID tell callers whether to check
 * connectivity first and what message to show.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public abstract class StudyContentManager {
    /**
     * Matching is exact and case-sensitive, so "html" gets the null manager, and a null name
     * throws NullPointerException from equals.
     */
    public static StudyContentManager createStudyContentManager(String studyContentName) {
        if (studyContentName.equals("HTML"))
            return HTMLStudyContentManager.I;
        else if (studyContentName.equals("YouTube"))
            return YouTubeStudyContentManager.I;

        return NullStudyContentManager.I;
    }

    public abstract QKViewModelCellRenderer<StudyObject> createChallengeListCellRenderer();
    public abstract QKViewModelCellRenderer<Quiz> createDrillChallengeListCellRenderer();

    public abstract void openStudyContent(QuizCategory selectedQuizCategory, Activity context);
    /**
     * By default there is no connectivity check and the prompt is the empty string resource; the
     * YouTube manager overrides both.
     */
    public boolean isCheckOnline()
    {
        return false;
    }
    public int offlinePromptMessageResourceID()
    {
        return R.string.qk_empty;
    }
}
