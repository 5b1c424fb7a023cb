package jp.co.renmeto.quiz_kit.challenge.fillblank

import jp.co.renmeto.quiz_kit.challenge.result2.SimpleResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Result format for fill-in-the-blank questions; it also gives the question text the description
 * view shows once the answer is shown, the blank "(    )" filled with the answer.
 */
class FillBlankInstructionPresenter(challenge: Challenge, bookmarksEnabled: Boolean) : SimpleResultFormat(challenge, false) {

    override val isFlagged = bookmarksEnabled

    companion object {
        fun questionText(question: Question?): String {
            return question?.description?.replace("(    )", question.answer) ?: ""
        }
    }
}
