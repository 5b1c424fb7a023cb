/*
 * Shows a card-drill question as a vertical stack, with the question view on top and a plain text
 * answer below, and splits the height between them by layout weight. The question setter fills
 * both parts. The answer-visibility, background, text colour, sound-button and challenge overrides
 * each call the base class first and then pass the same value to the child views.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

/**
 * 要素
 * - 問題文
 * - 答え(問題文の下)
 */
class CardDrillQuestionDescriptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ChallengeQuestionView(context, attrs, defStyle) {

    /**
     * Top part. It gets its question, challenge, answer visibility, colour and background only
     * through this view's overrides.
     */
    val questionDescriptionView = TextImageQuestionDescriptionView(context)

    val answerView = TextView(context).apply {
        // The typeface is replaced only when one is configured; otherwise the TextView keeps its
        // default.
        if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
            typeface = QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace()
        }
        // The size is given in pixels (COMPLEX_UNIT_PX), so the value from the dimension after
        // U.UI.toScreenX is used as it is.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
            U.UI.toScreenX(context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_card_drill_answer_textSize)).toFloat())
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        setTextColor(Color.BLACK)
    }


    init {
        questionDescriptionView.orientation = LinearLayout.HORIZONTAL
        questionDescriptionView.setTextPadding(
                U.UI.scaleDp(4),
                U.UI.scaleDp(16),
                U.UI.scaleDp(4),
                0
        )

        orientation = LinearLayout.VERTICAL
        // Both children have height 0 and share the height by weight. On a phone the question gets
        // 0.45 and the answer 1 - 0.45 = 0.55; on a tablet they get 0.35 and 0.65. The two weights
        // always sum to 1.
        val questionWeight = if (U.UI.isTablet) { 0.35f } else { 0.45f }
        addView(questionDescriptionView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                questionWeight))
        addView(answerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1 - questionWeight))
    }


    override fun drawContent(canvas: Canvas, withAnswer: Boolean) {
        // do nothing
    }

    override fun onChallengeUpdated(challenge: Challenge) {
        super.onChallengeUpdated(challenge)
        questionDescriptionView.onChallengeUpdated(challenge)
    }

    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question

            questionDescriptionView.question = question
            // A null question gives an empty answer text, which clears the answer from the
            // previous question.
            val text = question?.answer ?: ""
            U.UI.setTextMaybeHtml(answerView, text)
        }

    override fun hidePlaySoundButton() {
        super.hidePlaySoundButton()
        questionDescriptionView.hidePlaySoundButton()
    }

    override fun isShowAnswer(): Boolean = super.isShowAnswer()

    override fun setBackgroundResource(resID: Int) {
        super.setBackgroundResource(resID)

        questionDescriptionView.setBackgroundResource(resID)
        answerView.setBackgroundResource(resID)
    }

    override fun setShowAnswer(value: Boolean) {
        super.setShowAnswer(value)
        questionDescriptionView.setShowAnswer(value)
        // The visibility is read back from the base class after its setter has run. INVISIBLE,
        // unlike GONE, keeps the answer's weighted space, so the question part does not grow when
        // the answer is hidden.
        answerView.visibility = if (isShowAnswer()) { View.VISIBLE } else { View.INVISIBLE }
    }

    override fun setTextColor(textColor: Int) {
        super.setTextColor(textColor)
        questionDescriptionView.setTextColor(textColor)
        answerView.setTextColor(textColor)
    }
}
