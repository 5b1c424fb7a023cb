/*
 * Renders a study cell from fixed construction values: each createView inflates the text-and-image
 * cell layout and applies the same text, image, background resource and text colour. Nothing
 * depends on the view model, so every cell this renderer makes looks alike.
 */
package jp.co.renmeto.quiz_kit.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * テキスト＋画像のセルレンダラ
 */
class TextImageCellRenderer<T> @JvmOverloads constructor(
    private val text: String,
    private val imageResId: Int,
    private val backgroundResId: Int,
    private val textColorResId: Int,
    private val padding: Int = 0
) : QKViewModelCellRenderer<T> {
    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)
        val containerView = view.findViewById<View>(R.id.qk_study_object_cell)
        // backgroundResId is used as a resource id for a background, not as a colour value.
        containerView.setBackgroundResource(backgroundResId)
        val nameView = view.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
        // The textColorResId parameter is a colour resource id, resolved to a colour here.
        val textColor = ContextCompat.getColor(parent.context, textColorResId)
        text?.let { nameView.text = text } ?: nameView.setText(0)
        nameView.setTextColor(textColor)
        val imageView = view.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
        imageView.setImageResource(imageResId)
        // The default of 0 keeps the layout's own image padding; a positive value is applied in
        // pixels equally on all four sides.
        if (padding > 0) {
            imageView.setPadding(padding, padding, padding, padding)
        }
        return view
    }

    /**
     * All content is set in createView, so rebinding a recycled view to another position changes
     * nothing.
     */
    override fun bindView(view: View, viewModel: CellViewModel<T>, position: Int) {}
}
