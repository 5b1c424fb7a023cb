/*
 * Renders result pieces as HTML blocks. The user's input and the correct answer each become a
 * labelled div with class qk_header, and the explanation body joins those two blocks before the
 * question's answer explanation. An empty input or answer yields an empty string, so that block
 * drops out of the body.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * ヘッダー付きの結果フォーマット
 */
class HeaderResultFormat : ChoiceResultPolicy {

    /**
     * 正解表示
     * @return 表示状態
     */
    override val isAnswerVisible: Boolean = false

    /**
     * コンストラクタ
     * @param challenge チャレンジ
     */
    constructor(challenge: Challenge) : super(challenge)

    /**
     * For example, an empty user input and answer "B" give only the answer div, followed by the
     * explanation text.
     */
    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        return getUserInput(context, userChoice) + getAnswer2(context, userChoice) + userChoice.question.answerExplanation
    }

    /**
     * This and isDescriptionShown return false for every choice.
     */
    override fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getUserInput(context: Context, userChoice: UserChoice): String? {
        return if (AppUtils.isNotEmpty(userChoice.userInput)) {
            "<div class=\"qk_header\">" + context.getString(R.string.qk_question_result_content_user_input) + userChoice.userInput + "</div>"
        } else {
            ""
        }
    }

    override fun getAnswer2(context: Context, userChoice: UserChoice): String {
        return if (AppUtils.isNotEmpty(userChoice.question.answer)) {
            "<div class=\"qk_header\">" + context.getString(R.string.qk_question_result_content_answer) + userChoice.question.answer + "</div>"
        } else {
            ""
        }
    }
}
