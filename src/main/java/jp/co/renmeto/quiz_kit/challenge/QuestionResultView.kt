/*
 * Shows the explanation after an answer, reusing QuestionContentView's text and image split. The
 * init block sets up the text view once. onAnswerSubmitted builds the text through the
 * ResultFormat and takes the answer image from the question. It binds both, then shows the base
 * view or hides it depending on whether anything was bound. onReset does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

open class QuestionResultView(
    view: ViewGroup,
    baseViewID: Int,
    textViewId: Int,
    imageViewId: Int,
    private val questionResultContentGenerator: ResultFormat
) :
    QuestionContentView(view, textViewId, imageViewId), QuestionAnswerListener {

    private val _baseView: View = view.findViewById<View>(baseViewID)

    init {
        // Converts the current pixel text size through U.UI.toScreenX and sets it back in pixel
        // units, so the result is not scaled again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, U.UI.toScreenX(textView.textSize.toInt()).toFloat())
        // Lets long explanations scroll inside the text view; onAnswerSubmitted scrolls back to
        // the top for each new answer.
        textView.movementMethod = ScrollingMovementMethod.getInstance()

        val info = QuizKit.getInstance().applicationInfo
        if (info.challengeTextTypeFace != null) {
            textView.typeface = info.challengeTextTypeFace
        }
    }

    override fun onAnswerSubmitted(challenge: Challenge, userChoice: UserChoice) {
        val question = userChoice.question
        val context = view.context

        val text = questionResultContentGenerator.getExplanationBody(context, userChoice)
        // A null question yields an empty image, so only the text can be bound.
        val image = if (question != null) question.answerImagePath else ""

        // テキストスクロール位置をリセット
        textView.scrollTo(0, 0)
        // コンテンツをバインド
        bindContent(text, image)
        // バインドされたコンテンツのステータスを確認
        val textIsNotEmpty = AppUtils.isNotEmpty(text)
        val imageIsNotEmpty = AppUtils.isNotEmpty(image)

        // INVISIBLE rather than GONE keeps the base view's space in the layout when there is
        // nothing to show.
        if (textIsNotEmpty || imageIsNotEmpty) {
            _baseView.visibility = View.VISIBLE
            // Text is centred when it shares the area with an image, and start-aligned when it
            // stands alone.
            if (textIsNotEmpty && imageIsNotEmpty) {
                textView.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            } else {
                textView.gravity = Gravity.TOP or Gravity.START
            }
        } else {
            _baseView.visibility = View.INVISIBLE
        }
    }

    override fun onReset() {
    }
}
