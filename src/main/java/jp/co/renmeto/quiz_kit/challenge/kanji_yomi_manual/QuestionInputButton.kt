/*
 * Input button for manual questions that draws its own title over a status-based background. On
 * each draw it picks the background from the status, lets the parent paint it, and then centres
 * the title text in the full view bounds. Text size scales with the view width and is smaller when
 * the first character is a kanji.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus
import jp.co.renmeto.quiz_kit.util.U

/*
主に手動問題等でユーザー入力ために使用されるボタンです。

+----------+
|          |
|(背景色)   |
|◯(問題文字)|
|          |
+----------+
 */
class QuestionInputButton : jp.co.renmeto.quiz_kit.challenge.button.QuestionInputButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A scaled elevation of 2 gives the button a shadow.
        setElevation(U.UI.scaleFloat(2f))
    }

    // 文字描画範囲のキャッシュ
    private val bounds = Rect(0, 0, 0, 0)

    override fun onDraw(canvas: Canvas) {
        // Bounds are reset on every draw because the view size can change between draws.
        bounds.set(0, 0, width, height)

        // The background is chosen before super.onDraw, because the parent draw is what paints it.
        when(status) {
            QuestionButtonStatus.USED-> setBackgroundResource(R.drawable.qk_challenge_user_io_button_used_background)
            else                     -> setBackgroundResource(R.drawable.qk_challenge_user_io_button_selected_background)
        }

        // 背景色を描画する（親クラスの実行）
        super.onDraw(canvas)

        // タイトル文字の描画
        if (status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // For example, at width 100 a kanji title is drawn at size 50 and any other title at
            // size 60.
            val ratio = if (U.isKanji(buttonTitle[0])) 0.5f else 0.6f
            paint.textSize = width * ratio
            when(status) {
                QuestionButtonStatus.USED->
                    paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_input_button_textColor)
                else->{
                    // Statuses other than USED and UNUSED draw gray text at 94% size, so a width
                    // of 100 with a non-kanji title gives 56.4.
                    paint.textSize = (paint.textSize * 0.94).toFloat()
                    paint.color = Color.GRAY
                }
            }
            U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }
}
