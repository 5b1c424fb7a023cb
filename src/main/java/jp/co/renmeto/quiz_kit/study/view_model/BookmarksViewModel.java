/*
 * Turns a subject's bookmarked questions into a tappable study cell drawn with the special-cell
 * layout. A tap plays the quiz-select sound, then either starts a quiz built from the bookmarks
 * or, when there are none, shows a notice whose OK button unlocks the click locker.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectBookmarks;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class BookmarksViewModel extends StudyObjectViewModel {

	SubjectBookmarks bookmarks;

	public BookmarksViewModel(SubjectBookmarks bookmarks, ClickLocker clickLocker) {
		super(clickLocker);
		this.bookmarks = bookmarks;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createRenderer() {
		return new StudyObjectCellRenderer(R.layout.qk_study_object_special_cell);
	}

	@Override
	public void performAction(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());

		// With zero bookmarks no quiz starts, and the click locker is unlocked only from the OK
		// button; setCancelable(false) keeps the dialog from being dismissed any other way.
		if (bookmarks.getQuestionsCount() == 0) {
			AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
				.setPositiveButton(activity.getString(R.string.qk_ok), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getClickLocker().unlock();
					}
				})
				.setCancelable(false)
				.show();
		}
		else {
			QuizChallengeLauncher.startQuizChallengeDelayed(activity, bookmarks.createQuiz());
		}
	}

	@Override
	public StudyObject getStudyObject() {
		return bookmarks;
	}
}
