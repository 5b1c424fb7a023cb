/*
 * Renders one answered question on the result screen as a single styled line. The question text
 * around description2 is shrunk, the answer sits in full-width parentheses, and the image switches
 * between the maru and batsu drawables. On a MARU answer the correct answer is coloured with
 * redColor; otherwise the answer appears plain and the user's input follows it in blueColor. The
 * explanation goes into a separate description view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionResultView
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ShikakuAnswerResultViewHolder(
    view: ViewGroup,
    answerId: Int,
    answerTextId: Int,
    answerImageId: Int,
    questionResultContentGenerator: ResultFormat
) : QuestionResultView(view, answerId, answerTextId, answerImageId, questionResultContentGenerator) {

    /**
     * Looked up once in the view passed to the constructor, so that view must contain this id.
     */
    private val answerDescriptionView: TextView = view.findViewById(R.id.qk_challenge_answer_description)

    override fun onAnswerSubmitted(challenge: Challenge, userChoice: UserChoice) {
        val description = userChoice.question.description
        val description2 = userChoice.question.description2

        // description must contain description2, since only pieces 0 and 1 of the split are read.
        // For description "AXB" and description2 "X", textA is "A" and textB is "B".
        val descriptionList = description.split(userChoice.question.description2)

        val textA = descriptionList[0]
        val textB = descriptionList[1]

        val spannableStringBuilder = SpannableStringBuilder()


        // textA
        var start = spannableStringBuilder.length
        spannableStringBuilder.append(textA)
        // start is taken before each append so every span covers exactly the text just added;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from growing it.
        spannableStringBuilder.setSpan(
            RelativeSizeSpan(0.8f),
            start,
            start + textA.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // description2
        spannableStringBuilder.append(description2)

        // ()
        spannableStringBuilder.append("（")

        // With "AXB", answer "Y" and input "Z", MARU yields AX（Y）B with Y in redColor. Any other
        // kind yields AX（Y）Z B with Z in blueColor, followed by a space before textB.
        when (userChoice.answerKind) {
            AnswerKind.MARU -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_maru)
                start = spannableStringBuilder.length
                spannableStringBuilder.append(userChoice.question.answer)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(redColor),
                    start,
                    start + userChoice.question.answer.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableStringBuilder.append("）")
            }

            else -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_batsu)

                spannableStringBuilder.append(userChoice.question.answer)
                spannableStringBuilder.append("）")

                start = spannableStringBuilder.length
                spannableStringBuilder.append(userChoice.userInput)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(blueColor),
                    start,
                    start + userChoice.userInput.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableStringBuilder.append(" ")
            }
        }

        // textB
        start = spannableStringBuilder.length
        spannableStringBuilder.append(textB)
        spannableStringBuilder.setSpan(
            RelativeSizeSpan(0.8f),
            start,
            start + textB.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableStringBuilder
        answerDescriptionView.text = userChoice.question.answerExplanation
    }

    companion object {
        /**
         * Held in the companion so each colour is parsed once rather than for every answer.
         */
        private val redColor = Color.parseColor("#bb101b")
        private val blueColor = Color.parseColor("#2286ca")
    }
}
