/*
 * Splits a container's height between a text view and an image view by layout weight, then fills
 * whichever of the two has content. Both child views are looked up once from the given container.
 * bindContent can be called again for each new item: every call rewrites both views' layout params
 * before it sets text and image.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.util.U

open class QuestionContentView(val view: ViewGroup, textViewId: Int, imageViewId: Int) {

    protected val textView: TextView = view.findViewById<TextView>(textViewId)
    protected val imageView: ImageView = view.findViewById<ImageView>(imageViewId)
    /**
     * Share of the height given to the text when both text and image are present; the image gets 1
     * - weight, so 0.7 gives the text 70% and the image 30%.
     */
    var weight: Float = 0.5f

    fun bindContent(text: String, image: String) {
        val textIsNotEmpty = AppUtils.isNotEmpty(text)
        val imageIsNotEmpty = AppUtils.isNotEmpty(image)

        // Heights are 0, so only the weights decide each view's size; a weight of 0 collapses that
        // view.
        if (textIsNotEmpty && imageIsNotEmpty) {
            // テキストと画像の両方がある場合、重みに応じて縦方向に配置
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                weight
            )
            imageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f - weight
            )
        } else if (textIsNotEmpty) {
            // テキストのみがある場合、テキストを表示
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
            )
            imageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                0.0f
            )
        } else {
            // テキストがない場合、画像側に領域を割り当てる
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                0.0f
            )
            // This branch also runs when the image is empty as well, so the image view keeps the
            // full weight even with nothing to show.
            imageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
            )
        }

        // Empty text is never cleared here, only collapsed to zero weight, so earlier text stays
        // set on the view; the same holds for an empty image below.
        if (textIsNotEmpty) {
            U.UI.setHtmlAwareText(textView, text)
        }

        if (imageIsNotEmpty) {
            // The image string is resolved to a resource id through U.UI.drawableId.
            val resId = U.UI.drawableId(view.context, image)
            imageView.setImageResource(resId)
        }
    }

}
