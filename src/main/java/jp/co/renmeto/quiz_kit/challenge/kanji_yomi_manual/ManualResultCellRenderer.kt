/*
 * Renders one result row for a kanji reading question. The cell holder is created by
 * createCellHolder, filled with its two text views in onCellCreated, and then given text in
 * bindCell. The description line is built as styled text: the sentence around the target word is
 * smaller, and either the correct answer or the user's input is coloured.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewRefs
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class ManualResultCellRenderer(layoutInflater: LayoutInflater) : QuestionCellViewRenderer(layoutInflater) {

    override fun getLayoutResId(): Int {
        return R.layout.qk_kanji_yomi_manual_question_row
    }

    override fun onCellCreated(view: ViewGroup, holder: ChallengeResultViewRefs) {
        // The cast assumes the holder came from createCellHolder.
        val cell = holder as ResultCellHolder
        cell.description = view.findViewById(R.id.qk_question_cell_result_description)
        cell.explanation = view.findViewById(R.id.qk_question_cell_result_explanation)
    }

    override fun createCellHolder(): ResultCellHolder {
        return ResultCellHolder()
    }

    /**
     * Splits description on description2, so description2 must occur in it at least once, or ss[1]
     * throws. For example "今日は晴天です" split on "晴天" gives head "今日は" and tail "です". If the word
     * occurs twice, only the first two pieces are used and the rest of the sentence is dropped.
     */
    private fun buildResultText(choice: UserChoice): SpannableStringBuilder {
        val ss = choice.question.description.split(choice.question.description2)
        val head = ss[0]
        val description = choice.question.description2
        val tail = ss[1]
        val text = SpannableStringBuilder()
        // Appends str and sets each given span over exactly the new range. EXCLUSIVE_EXCLUSIVE
        // keeps later appends from picking up the style.
        fun append(str: String, colorSpan: ForegroundColorSpan? = null, relativeSizeSpan: RelativeSizeSpan? = null) {
            var pos = text.length
            text.append(str)
            if (colorSpan != null) {
                text.setSpan(colorSpan, pos, pos+str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (relativeSizeSpan != null) {
                text.setSpan(relativeSizeSpan, pos, pos+str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // 問題文の頭の部分を付け足す
        append(head, null, RelativeSizeSpan(0.8f))
        // 問題文の中身を付け足す（正答をセットした状態）
        append(description)
        append("（")
        // A MARU answer shows only the correct reading, coloured. Any other kind shows the correct
        // reading plain, then the user's input coloured and a space after it.
        when(choice.answerKind) {
            AnswerKind.MARU -> {
                append(choice.question.answer, ForegroundColorSpan(answerColor))
                append("）")
            }
            else->{
                append(choice.question.answer)
                append("）")
                append(choice.userInput, ForegroundColorSpan(userInputColor), null)
                append(" ")
            }
        }
        // 問題文の尻尾の部分を付け足す
        append(tail, null, RelativeSizeSpan(0.8f))
        return text
    }

    override fun bindCell(
            activity: Activity,
            challengeService: ChallengeService,
            questionResultContentGenerator: ResultFormat,
            userChoice: UserChoice,
            holder: ChallengeResultViewRefs
    ) {
        val cell = holder as ResultCellHolder
        cell.description.text = buildResultText(userChoice)
        cell.explanation.text = userChoice.question.answerExplanation
        // An empty explanation hides the view entirely (GONE), so it takes no space in the row.
        cell.explanation.visibility = if (AppUtils.isNotEmpty(userChoice.question.answerExplanation)) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Both colours are parsed once and shared by every renderer instance.
         */
        private val answerColor = Color.parseColor("#bb101b")
        private val userInputColor = Color.parseColor("#2286ca")
    }
}
