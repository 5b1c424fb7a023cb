/*
 * Inflates a study-object cell from a layout resource, fills its label and image once when the
 * view is created, and recolors the cell from the bound object's style on every bind. createView
 * stores a StudyObjectCellHolder in the root view's tag and bindView casts that tag back, so a
 * view must come from createView before it is bound. The label is fixed for each renderer and
 * comes from either a string resource or literal text.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.util.U

open class StudyObjectCellRenderer2 : QKViewModelCellRenderer<StudyObject> {
    @LayoutRes private val layoutResID: Int

    @StringRes private val nameResID: Int

    @DrawableRes private val imageResID: Int
    /**
     * When set, this literal label wins over nameResID in createView.
     */
    private var nameText: String? = null

    constructor(
        @LayoutRes layoutResID: Int,
        @StringRes nameResID: Int,
        @DrawableRes imageResID: Int,
    ) {
        this.layoutResID = layoutResID
        this.nameResID = nameResID
        this.imageResID = imageResID
    }

    /**
     * Passes 0 as nameResID, so the literal text becomes the label source.
     */
    constructor(
        @LayoutRes layoutResID: Int,
        text: String?,
        @DrawableRes imageResID: Int,
    ) : this(layoutResID, 0, imageResID) {
        nameText = text
    }

    override fun bindView(
        view: View,
        viewModel: CellViewModel<StudyObject>,
        position: Int,
    ) {
        val cellHolder = view.tag as StudyObjectCellHolder
        val qkStyle = viewModel.studyObject.qkStyle

        // A null style leaves the colors from the inflated layout in place.
        qkStyle?.let {
            cellHolder.nameText?.setTextColor(it.textColor)
            cellHolder.rootView?.setBackgroundResource(it.cellBackgroundResID)
        }
    }

    override fun createView(
        parent: ViewGroup,
        inflater: LayoutInflater,
    ): View {
        // attachToRoot is false so that the caller, such as a list adapter, attaches the view
        // itself.
        val view = inflater.inflate(layoutResID, parent, false) as ViewGroup
        val viewHolder = StudyObjectCellHolder()
        val rootView = view.findViewById<View>(R.id.qk_study_object_cell)
        viewHolder.rootView = rootView

        val nameTextView = view.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
        viewHolder.nameText = nameTextView
        U.UI.applyAppTypeface(nameTextView)
        if (nameText != null) {
            nameTextView.text = nameText
        } else {
            nameTextView.setText(nameResID)
        }

        val imageView = view.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
        viewHolder.imageView = imageView
        imageView.setImageResource(imageResID)

        view.tag = viewHolder
        return view
    }
}
