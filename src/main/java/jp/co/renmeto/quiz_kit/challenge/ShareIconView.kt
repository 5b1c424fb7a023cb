/*
 * Image button that sets the share icon drawable as its background in each of its three
 * constructors, so it gets the same icon whether it is created in code or inflated from XML with
 * attributes or a style.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R

class ShareIconView : androidx.appcompat.widget.AppCompatImageButton {
    constructor(context: Context) : super(context, null, 0) {
        setBackgroundResource(R.drawable.qk_icon_share)
    }

    constructor(context: Context,
                attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundResource(R.drawable.qk_icon_share)
    }

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.qk_icon_share)
    }

}
