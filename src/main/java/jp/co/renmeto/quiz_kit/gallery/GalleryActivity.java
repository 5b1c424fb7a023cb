/*
 * Lists the quiz categories, across all subjects in the QuizKit model, that have gallery data, and
 * opens the kanji-kaki question list for the tapped category. onCreate builds the filtered list
 * once and gives it to QuizCategoryAdapter. The adapter renders rows through CategoryRowBinder,
 * which inflates a row and keeps its name TextView in a CategoryRowHolder stored as the view's
 * tag, so recycled rows skip findViewById. Each row starts GalleryKanjiKakiQuestionsActivity with
 * the category put into the intent through QuizCategoryExtras.
 */
package jp.co.renmeto.quiz_kit.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.CommonActivity;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;

/**
 * ギャラリー画面。{@link Subject} のギャラリーデータを所有する {@link QuizCategory}
 * のリストを表示し、選択時にギャラリー一覧画面を起動する。
 *
 */
public class GalleryActivity extends CommonActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.qk_list_simple_background;
	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.qk_gallery);

		// Categories keep the order of their subjects, then their order within each subject. If no
		// category has a gallery, the list stays empty and so does the ListView.
		List<QuizCategory> quizCategories = new ArrayList<QuizCategory>();
		// ギャラリーが存在する QuizCategory のみ表示
		for (Subject subject : QuizKit.getInstance().getModel().getSubjects()) {
			for (QuizCategory category : subject.getQuizCategories()) {
				if (null != category.getGallery()) {
					quizCategories.add(category);
				}
			}
		}

		ListView categoryList = (ListView) findViewById(R.id.qk_study_cells);
		categoryList.setAdapter(new QuizCategoryAdapter(this, quizCategories));
		// setDividerHeight takes pixels, so the dividers are 2 px tall on every screen density.
		categoryList.setDividerHeight(2);
	}

	@Override
	protected boolean isFooterBannerEnabled() {
		return true;
	}

	/**
	 * Cached on each row view as its tag, so that bind can reach the name view without searching
	 * the view tree.
	 */
	public static class CategoryRowHolder {
		public TextView nameView;
	}

	public static class CategoryRowBinder {
		protected LayoutInflater inflater;
		int layoutResId = 0;

		public CategoryRowBinder(Context context, int layoutResId) {
			this.inflater = LayoutInflater.from(context);
			this.layoutResId = layoutResId;
		}

		/**
		 * Expects a view made by createView. Any other view has no CategoryRowHolder tag.
		 */
		public void bind(View view, QuizCategory quizCategory) {
			CategoryRowHolder holder = (CategoryRowHolder) view.getTag();
			holder.nameView.setText(quizCategory.getDescription());
		}

		public View createView(Context context, ViewGroup parent) {
			// Passing the parent while not attaching lets the row's layout parameters resolve
			// against the ListView, and the ListView still adds the row itself.
			ViewGroup viewRoot = (ViewGroup) inflater.inflate(layoutResId, parent, false);
			CategoryRowHolder holder = new CategoryRowHolder();
			holder.nameView = (TextView) viewRoot.findViewById(R.id.qk_gallery_quiz_category_cell_name);
			viewRoot.setTag(holder);
			return viewRoot;
		}
	}

	public class QuizCategoryAdapter extends ArrayAdapter<QuizCategory> {
		CategoryRowBinder binder;

		public QuizCategoryAdapter(Context context, List<QuizCategory> categories) {
			// The resource id is 0 because getView is overridden, so ArrayAdapter never inflates a
			// layout of its own.
			super(context, 0, categories);
			binder = new CategoryRowBinder(getContext(), R.layout.qk_gallery_quiz_category_row);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final QuizCategory category = getItem(position);
			if (convertView == null) {
				convertView = binder.createView(getContext(), parent);
			}
			binder.bind(convertView, category);
			// The listener is set again on every bind, because a recycled row would otherwise keep
			// the category captured for the row it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = getContext();
					Intent intent = new Intent(getContext(), GalleryKanjiKakiQuestionsActivity.class);
					QuizCategoryExtras.putQuizCategory(intent, category);
					context.startActivity(intent);
				}
			});

			return convertView;
		}
	}
}
