/*
 * Shows a StudyActivity's cells in the GridView qk_study_cells: setUpListView builds a CellAdapter
 * from createViewModels, and refreshList asks that same adapter to redraw, so setUpListView must
 * run first or the cast fails.
 */
package jp.co.renmeto.quiz_kit.study

import android.widget.GridView
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R

/**
 * ViewModel 版のListActivity.
 */
abstract class QKGridViewViewModelListActivity<T> : StudyActivity<T>() {
    private val gridViewLazy = lazy { findViewById<GridView>(R.id.qk_study_cells)!! }

    override fun setUpListView() {
        getGridView().adapter = CellAdapter(this, createViewModels())
    }

    override fun refreshList() {
        val adapter = getGridView().adapter
        AppUtils.cast<StudyActivity<T>.CellAdapter>(adapter)
        (adapter as StudyActivity<T>.CellAdapter).notifyDataSetChanged()
    }

    protected fun getGridView() = gridViewLazy.value
}
