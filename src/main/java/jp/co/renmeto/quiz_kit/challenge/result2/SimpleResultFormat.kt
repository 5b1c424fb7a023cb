/*
 * Open base format that returns each question field as stored, with no markup: answer, user input,
 * description answer and explanation text. It shows the answer button but not flags and never
 * shows a header. It reports explanation and description as available and shown for every choice,
 * so only the explanation button depends on the construction arguments.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * シンプル結果フォーマット
 * @param challenge チャレンジ
 */
open class SimpleResultFormat(challenge: Challenge, forceExplanationShown: Boolean) : ResultFormat {

    /**
     * 解説表示
     */
    // The explanation is shown when the challenge has one or the caller forces it; this is
    // fixed at construction.
    override val isExplanationShown: Boolean = challenge.hasAnswerExplanation() || forceExplanationShown
    override val isAnswerVisible = true

    override val isFlagged = false

    override fun getAnswerExplanation2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getAnswer2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answer
    }

    override fun getUserInput(context: Context, userChoice: UserChoice): String? {
        return userChoice.userInput
    }

    override fun getDescriptionAnswer2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }

    override fun isHeaderShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    /**
     * Returns true for every choice, even when the question's explanation is empty, unlike the
     * per-challenge isExplanationShown.
     */
    override fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean {
        return true
    }

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return true
    }

}
