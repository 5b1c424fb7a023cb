/*
 * Holds a button's bitmaps for its three states, with bounds spanning the selected bitmap's width
 * and height from the origin.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * ボタンの選択状態ごとのリソースを保持するもの.
 */
data class QuestionButtonBitmapResource(val selected: Bitmap, val used: Bitmap, val unused: Bitmap) {
    val bounds: Rect // selected のサイズ

    init {
        bounds = Rect(0, 0, selected.width, selected.height)
    }
}
