package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * createView stores a holder in the returned view's tag, and bindView reads it back from that tag.
 */
interface QKViewModelCellRenderer<T> {
    /**
     * Create a new view for a cell.
     */
    fun createView(
        parent: ViewGroup,
        inflater: LayoutInflater,
    ): View

    /**
     * Bind the specified [viewModel] to the specified [view].
     */
    fun bindView(
        view: View,
        viewModel: CellViewModel<T>,
        position: Int,
    )
}
