/*
 * Singleton format that shows flags, answers, explanations and descriptions, building plain-text
 * bodies with Japanese-locale formatting. The answer is embedded into description2 when that text
 * exists. The explanation body switches between an answer-plus-explanation layout and a
 * description-plus-answer fallback, depending on whether an explanation is present.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import java.util.Locale
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * ローカライズ済結果フォーマット
 *
 */
class LocalizedResultFormat private constructor() : ResultFormat {

    /**
     * 整理用フラグ表示
     * @return 表示状態
     */
    override val isFlagged = true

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

    init {
        isExplanationShown = true
    }

    override fun getAnswerExplanation2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    /**
     * Uses the same test as the branch in getExplanationBody, so availability is true exactly when
     * the first layout is used.
     */
    override fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean {
        return AppUtils.isNotEmpty(userChoice.question.answerExplanation)
    }

    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        return if (AppUtils.isNotEmpty(userChoice.question.answerExplanation)) {
            // Gives the answer label, the result of getAnswer2, a blank line, then the
            // explanation.
            String.format(
                    Locale.JAPAN, "%s%s\n\n%s",
                    context.resources.getString(R.string.qk_question_result_content_answer),
                    getAnswer2(context, userChoice), userChoice.question.answerExplanation
            )
        } else {
            // Without an explanation, the question description and the raw answer are shown on two
            // lines.
            String.format(Locale.JAPAN, "%s\n%s", userChoice.question.description,
                    userChoice.question.answer)
        }
    }

    /**
     * description2 がある場合は本文中の () に正解を埋め込んで表示
     */
    override fun getAnswer2(context: Context, userChoice: UserChoice): String {
        return if (AppUtils.isNotEmpty(userChoice.question.description2)) {
            val replaceWords = String.format(Locale.JAPAN, "( %s )", userChoice.question.answer)
            // Every "()" is replaced, so description2 "A () B" with answer "x" gives "A ( x ) B";
            // if description2 holds no "()", it is returned without the answer.
            userChoice.question.description2.replace("()", replaceWords)
        } else {
            userChoice.question.answer
        }
    }

    override fun isHeaderShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getUserInput(context: Context, userChoice: UserChoice): String? {
        return ""
    }

    override fun getDescriptionAnswer2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return true
    }

    companion object {

        /**
         * シングルトンインスタンス
         */
        @JvmField
        val instance = LocalizedResultFormat()
    }
}
