/*
 * Contract shared by input and output buttons: size measurement, layout into a given rectangle, a
 * title, and enabled and visibility accessors named like View's methods. Its default returns one
 * raw resource, whatever button is passed.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

interface UserIoButton {
    /**
     * Measure button size
     * @return resize to value
     */
    fun measureSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Int

    fun setRectAndLayout(newRect: Rect)

    /**
     * ボタンの描画座標を返します
     */
    val rect: Rect

    /**
     * ボタンのタイトル
     */
    var buttonTitle: String

    fun setEnabled(enabled: Boolean)

    fun isEnabled(): Boolean

    fun setVisibility(visibility: Int)

    fun getVisibility(): Int

    object UserIoButtonDefaults {


        /**
         * @param userIoButton [UserIoButton]
         * @return [R.raw.qk_challenge_user_io_button_input]
         */
        fun getButtonLayoutResource(userIoButton: UserIoButton): Int {
            return R.raw.qk_challenge_user_io_button_input
        }
    }
}
