/*
 * Shows a multiple-choice option as text on a wrapped view. If the view is not a TextView, the
 * label stays null and every text operation is skipped. At construction, it applies the app-wide
 * challenge typeface when one is set. bindChallenge updates the text size only when the question
 * type changes.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.U

class TextAnswerView(view: View) : ChoiceViewBase<View>(view) {
    private var label: TextView?
    private var questionType: QuestionType

    init {
        this.label = view as? TextView
        this.questionType = QuestionType.NONE

        if (QuizKit.getInstance().getApplicationInfo()
                .getChallengeTextTypeFace() != null && this.label != null && this.label!!.getTypeface() != null
        ) {
            val originalTypeFace = this.label!!.getTypeface()
            this.label!!.setTypeface(
                QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace(),
                originalTypeFace.getStyle()
            )
        } else if (QuizKit.getInstance().getApplicationInfo()
                .getChallengeTextTypeFace() != null && this.label != null
        ) {
            this.label!!.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace())
        }
    }

    override fun showUserChoice(userChoice: MCUserChoice) {
        // Marubatu questions show no text, so the label is cleared.
        if (userChoice.question.isMarubatu()) {
            this.label?.setText(null)
        } else {
            // The description may hold HTML, so it goes through setTextMaybeHtml and not setText.
            label?.let { U.UI.setTextMaybeHtml(it, userChoice.description) }
        }
    }

    public override fun reset() {
    }

    override fun bindChallenge(challenge: Challenge) {
        // Starts from QuestionType.NONE, so the first bind always applies a size, and binds of the
        // same type do nothing.
        if (this.questionType != challenge.quizCategory.getQuestionType()) {
            this.questionType = challenge.quizCategory.getQuestionType()

            if (this.label != null) {
                // The dimension goes through U.UI.toScreenX and is then applied in raw pixels.
                this.label!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, U.UI.toScreenX(
                        label!!.getContext().resources.getDimensionPixelSize(
                            questionType.choiceViewTextSizeResID
                        )
                    ).toFloat()
                )
                if (questionType.isChoiceViewTextSizeEaualToLineHeight) {
                    // A multiplier of 0 makes each line exactly the added amount tall. That amount
                    // is the unconverted dimension, so if the dimension is 40 px, lines are 40 px
                    // tall.
                    this.label!!.setLineSpacing(
                        label!!.getContext().resources.getDimensionPixelSize(
                            questionType.choiceViewTextSizeResID
                        ).toFloat(), 0f
                    )
                }
            }
        }
    }
}
