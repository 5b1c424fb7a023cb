/*
 * Singleton format that passes the question's raw fields through unchanged: answer, user input,
 * description answer and explanation text. It shows the answer button but hides flags. It reports
 * the header, explanation availability and description as not shown, regardless of the user's
 * choice.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * プレーン結果フォーマット
 *
 * @see ResultFormat を参照
 */
class PlainResultFormat private constructor() : ResultFormat {

    /**
     * 整理用フラグ表示
     * @return 表示状態
     */
    override val isFlagged = false

    /**
     * 正解表示
     * @return 表示状態
     */
    override val isAnswerVisible = true

    /**
     * 解説表示
     * @return 表示状態
     */
    override val isExplanationShown: Boolean

    /**
     * Fixed to false here, unlike the formats that derive it from the challenge.
     */
    init {
        isExplanationShown = false
    }

    override fun getAnswerExplanation2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isHeaderShown(context: Context, userChoice: UserChoice): Boolean {
        return false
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

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    /**
     * Without JvmField, Java reaches this through the Companion getter rather than through a
     * static field.
     */
    companion object {

        /**
         * シングルトンインスタンス
         */
        val instance = PlainResultFormat()
    }
}
