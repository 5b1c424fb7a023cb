package jp.co.renmeto.quiz_kit.challenge.cell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarks;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * Cell that starts a challenge from the bookmarked questions of a category.
 */
public class BookmarksViewModel extends CellViewModel<Quiz> {
	QuizCategoryBookmarks bookmarks;

	Quiz quiz;

	public BookmarksViewModel(Quiz quiz, QuizCategoryBookmarks bookmarks, ClickLocker clickLocker) {
		super(clickLocker);
		this.quiz = quiz;
		this.bookmarks = bookmarks;
	}

	@Override
	public QKViewModelCellRenderer<Quiz> createRenderer() {
		// A new renderer per call, bound to this cell's bookmarks.
		return new BookmarkCellRenderer(bookmarks);
	}

	@Override
	public Quiz getQuiz() {
		return quiz;
	}

	@Override
	public void onItemClick(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());
		// With no bookmarked questions there is nothing to quiz, so a dialog is shown instead of a
		// challenge.
		if (bookmarks.getQuestionsCount() == 0) {
			// The dialog cannot be cancelled, so OK is the only way out and the click lock is
			// always released there; a back-press dismissal would leave it locked.
			new AlertDialog.Builder(activity)
					.setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
						.setPositiveButton(activity.getString(R.string.qk_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getClickLocker().unlock();
							}
						})
					.setCancelable(false)
					.show();
		}
		else {
			// The quiz is built from the current bookmarks at click time, so bookmarks added after
			// the cell was bound are included.
			QuizChallengeLauncher.startQuizChallenge(activity, bookmarks.createQuiz());
		}
	}


	/**
	 * Shows the bookmark set's name with fixed bookmark background, icon and text colour.
	 */
	private static class BookmarkCellRenderer implements QKViewModelCellRenderer<Quiz> {

		QuizCategoryBookmarks bookmarks;

		public BookmarkCellRenderer(QuizCategoryBookmarks bookmarks) {
			this.bookmarks = bookmarks;
		}

		@Override
		public void bindCell(View cell, CellViewModel<Quiz> item, int position) {
			// Relies on the holder set in createView; a view from another layout would fail this
			// cast.
			TextView textView = ((BookmarkCellHolder)cell.getTag()).nameView;
			textView.setText(bookmarks.getName());

		}

		@Override
		public View createView(ViewGroup parent, LayoutInflater layoutInflater) {
			View convertView = layoutInflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false);

			BookmarkCellHolder holder = new BookmarkCellHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.qk_study_object_cell_name);

			convertView.setTag(holder);

			View cellView = convertView.findViewById(R.id.qk_study_object_cell);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.qk_study_object_cell_image);
			cellView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background);
			imageView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz);

			holder.nameView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.qk_challenge_list_special_cell_text_color));

			return convertView;
		}

		private static class BookmarkCellHolder {
			TextView nameView;
		}
	}

}
