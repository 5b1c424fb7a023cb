/*
 * Shows study cells in a ListView. setUpListView builds the view models once and wraps them in a
 * CellAdapter, and refreshList only redraws the visible rows with those same models, without
 * rebuilding the list.
 */
package jp.co.renmeto.quiz_kit.study;

import android.widget.ListView;

import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public abstract class ListStudyActivity<T> extends StudyActivity<T> {
	private ListView listView;
	
	@Override
	protected void setUpListView() {
		listView = (ListView)findViewById(R.id.qk_study_cells);
		listView.setScrollingCacheEnabled(false);
		List<CellViewModel<T>> viewModels = createViewModels();
		CellAdapter adapter = new CellAdapter(this, viewModels);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void refreshList() {
		listView.invalidateViews();
	}
}
