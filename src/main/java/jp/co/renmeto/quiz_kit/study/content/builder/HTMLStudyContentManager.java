/*
 * Opens a category's study page, a bundled HTML asset, in HTMLActivity, and supplies the
 * challenge-list cell renderers for HTML study content. One shared instance is used, and the two
 * static text renderers also serve NullStudyContentManager as its fallback renderers.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.HTMLActivity;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class HTMLStudyContentManager extends StudyContentManager {
	/**
	 * Sole instance, because the constructor is private;
	 * StudyContentManager.createStudyContentManager returns it for the name HTML.
	 */
	public static final HTMLStudyContentManager I = new HTMLStudyContentManager();

    public static final TextCellRenderer<Quiz> DefaultStudyContentCellRederer = new TextCellRenderer<>(R.string.qk_html_study_content_name, R.drawable.qk_challenge_list_html_study_content_cell_background);
    public static final TextCellRenderer<StudyObject> DefaultStudyObjectStudyContentCellRederer = new TextCellRenderer<>(R.string.qk_html_study_content_name, R.drawable.qk_challenge_list_html_study_content_cell_background);

    private HTMLStudyContentManager()
    {
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createChallengeListCellRenderer() {
        // These renderers come from the current style rather than from the static text renderers,
        // so the style decides how HTML cells look.
        return QuizKit.getInstance().getStyle().challengeListHTMLStudyContentCellRenderer();
    }

    @Override
    public QKViewModelCellRenderer<Quiz> createDrillChallengeListCellRenderer() {
        return QuizKit.getInstance().getStyle().drillChallengeListHTMLStudyContentCellRenderer();
    }

    @Override
	public void openStudyContent(QuizCategory selectedQuizCategory, Activity context) {
		Intent intent = new Intent(context, HTMLActivity.class);
		intent.putExtra("jp.co.renmeto.quiz_kit.title_name", context.getString(R.string.qk_html_study_content_name));
		String url = String.format("file:///android_asset/data_html/%s_study_content.html" , selectedQuizCategory.getID());
		intent.putExtra("jp.co.renmeto.quiz_kit.url", url);
		context.startActivity(intent);
	}
}
