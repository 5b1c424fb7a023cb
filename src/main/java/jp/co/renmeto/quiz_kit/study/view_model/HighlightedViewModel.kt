/*
 * Renderer variant that takes a literal label, paints the cell with the study object's style
 * background and forces the label text to white.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.graphics.Color
import android.view.View
import jp.co.renmeto.quiz_kit.model.StudyObject

/**
 * Renders a study object cell with the style's cell background and white text.
 */
class HighlightedViewModel(
    layoutResID: Int,
    text: String,
    imageResID: Int,
) : StudyObjectCellRenderer2(layoutResID, text, imageResID) {
    /**
     * Replaces the base binding without calling it, so the style's text color is never applied
     * here.
     */
    override fun bindView(
        view: View,
        viewModel: CellViewModel<StudyObject>,
        position: Int,
    ) {
        val cellHolder = view.tag as StudyObjectCellHolder
        cellHolder.rootView.setBackgroundResource(
            viewModel.studyObject.qkStyle.cellBackgroundResID,
        )
        cellHolder.nameText.setTextColor(Color.WHITE)
    }
}
