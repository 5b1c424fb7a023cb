/*
 * Shows the answers of a quiz category's questions as a grid of square text cells, and opens a
 * gallery for the tapped question. The category is read from the intent extras in initViews, and
 * both getStyle and onCreate use it, so it must be set before they run. QuestionAdapter draws its
 * items from a QuizCategoryQuestionsGalleryDataSource that wraps the category's questions. It
 * builds cells through QuestionCellFactory, which reads the cell size and text size once from
 * dimension resources and gives every cell the same LayoutParams.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.CommonActivity;
import jp.co.renmeto.quiz_kit.activity.QuestionGalleryLauncher;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.model.GalleryDataSource;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * 漢字書き取り問題のギャラリー一覧画面。{@link QuizCategory} の問題を一覧表示し、
 * 選択によりその問題のギャラリーを起動する。
 */
public class GalleryKanjiKakiQuestionsActivity extends CommonActivity {

	/**
	 * Stays null until initViews reads it from the intent.
	 */
	QuizCategory category;

	@Override
	protected int getLayoutResId() {
		return R.layout.qk_gallery_kanji_kaki_questions;
	}

	@Override
	protected void initViews() {
		category = QuizCategoryExtras.getQuizCategory(getIntent());
	}

	@Override
	protected boolean isFooterBannerEnabled() {
		return true;
	}

	@Override
	protected QKStyle getStyle() {
		return category.getQkStyle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records a "gallery" page view keyed by the category's ID.
		QuizKit.getInstance().getAccessTracker().trackPage("gallery", category.getID());
		setTitle(category.getDescription());

		// Each time the activity is created, a new data source is built over the category's
		// question list.
		QuestionAdapter adapter = new QuestionAdapter(this, new QuizCategoryQuestionsGalleryDataSource(category.getQuestions()));
		final GridView cells = (GridView) findViewById(R.id.qk_study_cells);
		cells.setAdapter(adapter);


	}

	public class QuestionAdapter extends BaseAdapter {

		QuestionCellFactory cellFactory;
		GalleryDataSource dataSource;

		public QuestionAdapter(Context context, GalleryDataSource dataSource) {
			this.cellFactory = new QuestionCellFactory(context);
			this.dataSource = dataSource;
		}

		@Override
		public int getCount() {
			return dataSource.getQuestionsCount();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item gets the id 0. BaseAdapter reports ids as not stable by default, so the
			// grid does not rely on them.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast assumes the data source hands back Question objects.
			final Question question = (Question) getItem(position);
			if (convertView == null) {
				convertView = cellFactory.createCell(parent);
			}
			cellFactory.bindQuestion(convertView, question);

			// The listener is replaced on every bind, so a recycled cell opens its current
			// question and not the one it showed earlier.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The gallery is launched with the question's own category, not the activity's
					// category field.
					QuestionGalleryLauncher launcher = new QuestionGalleryLauncher(question.getQuizCategory(), question);
					launcher.launchGallery(GalleryKanjiKakiQuestionsActivity.this);
				}
			});

			return convertView;
		}
	}

	public static class QuestionCellFactory {
		private AbsListView.LayoutParams cellLayoutParams;
		private int cellWidth;
		private int cellTextSize;

		public QuestionCellFactory(Context context) {
			cellWidth = context.getResources().getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width);
			cellTextSize = context.getResources().getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize);
			// cellWidth is used for both dimensions, so the cells are square. For example, a 60 px
			// dimension gives 60x60 cells, and one LayoutParams object is shared by every cell.
			cellLayoutParams = new AbsListView.LayoutParams(cellWidth, cellWidth);
		}

		public void bindQuestion(View convertView, Question question) {
			TextView cell = (TextView) convertView;
			// The cell shows the question's answer, not its question text.
			cell.setText(question.getAnswer());
		}

		public View createCell(ViewGroup parent) {
			TextView cell = new TextView(parent.getContext());
			cell.setLayoutParams(cellLayoutParams);
			cell.setBackgroundResource(R.drawable.qk_gallery_question_cell_background);
			cell.setTextColor(Color.BLACK);
			// The size comes from getDimensionPixelSize, so it is applied in raw pixels. The
			// default sp unit would scale the value a second time.
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize);
			cell.setGravity(Gravity.CENTER);
			// The challenge typeface is applied only when the application info provides one.
			// Otherwise the cell keeps the default font.
			if(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
				cell.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
			}
			return cell;
		}
	}
}
