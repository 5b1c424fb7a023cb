/*
 * Output button for manual questions that draws its title centred over the background painted by
 * the parent. The text colour is set once at construction, and the text size is recomputed from
 * the width on each draw. The start and stop animation overrides do nothing, so this button never
 * animates.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus
import jp.co.renmeto.quiz_kit.util.U

/*
手動問題等で使用される出力用のボタンです。

+----------+
|          |
|(背景色)   |
|◯(問題文字)|
|          |
+----------+
 */
class QuestionOutputButton : jp.co.renmeto.quiz_kit.challenge.button.QuestionOutputButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The colour is set only here, so every draw uses it.
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_output_button_textColor)
    }
    // 文字描画範囲のキャッシュ
    private val bounds = Rect(0, 0, 0, 0)

    override fun onDraw(canvas: Canvas) { // 背景色を描画する（親クラスの実行）
        super.onDraw(canvas)

        bounds.set(0, 0, width, height)

        // タイトル文字の描画
        if (status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // Larger ratios than the input button: at width 100 a kanji title is drawn at size 80,
            // and any other title at size 90.
            val ratio = if (U.isKanji(buttonTitle[0])) 0.8f else 0.9f
            paint.textSize = width * ratio
            U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }

    /**
     * Left empty on purpose so no animation runs for this button.
     */
    override fun startAnimation() {
    }

    override fun stopAnimation() {
    }
}
