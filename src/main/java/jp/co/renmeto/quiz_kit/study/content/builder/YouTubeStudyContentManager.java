/*
 * Plays a category's YouTube video in the YouTube standalone player and supplies the
 * YouTube-styled challenge-list cell renderers. Opening first plays the selection sound, then
 * builds the player intent. It starts the intent only if some installed activity can handle it,
 * and otherwise shows the library's service-missing dialog. This manager also asks for an online
 * check before opening and provides its own offline prompt message.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class YouTubeStudyContentManager extends StudyContentManager {
	public static final YouTubeStudyContentManager I = new YouTubeStudyContentManager();

	private static final int REQ_START_STANDALONE_PLAYER = 1;
	/**
	 * Request code passed to the service-missing error dialog.
	 */
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    public static final TextCellRenderer<Quiz> StudyContentCellRederer = new TextCellRenderer<>(R.string.qk_youtube_study_content_name, R.drawable.qk_challenge_list_youtube_study_content_cell_background);
    public static final TextCellRenderer<StudyObject> StudyObjectStudyContentCellRederer = new TextCellRenderer<>(R.string.qk_youtube_study_content_name, R.drawable.qk_challenge_list_youtube_study_content_cell_background);

	private YouTubeStudyContentManager()
	{
	}

    private boolean canResolveIntent(Activity context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 list every matching activity. A null or empty result means nothing can run the
        // player intent, and startActivity would then throw ActivityNotFoundException.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createChallengeListCellRenderer() {
        return StudyObjectStudyContentCellRederer;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> createDrillChallengeListCellRenderer() {
        return StudyContentCellRederer;
    }

    @Override
    public boolean isCheckOnline() {
        return true;
    }

    @Override
    public int offlinePromptMessageResourceID() {
        return R.string.qk_youtube_study_content_offline_prompt_message;
    }

    @Override
	public void openStudyContent(QuizCategory selectedQuizCategory, Activity context) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

		// Arguments are the developer key read from the qk_google_project_id string, the category
		// description used as the video ID, a start time of 0 ms, no autoplay and no lightbox
		// mode.
		Intent intent = YouTubeStandalonePlayer.createVideoIntent(
			context,
            context.getString(R.string.qk_google_project_id),
			selectedQuizCategory.getDescription(),
			0, false, false
		);

		// The selection sound above has already played even when no player opens here.
		if (intent != null) {
            if (this.canResolveIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                // Could not resolve the intent - must need to install or update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING
                        .getErrorDialog(context, REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }
	}
}
