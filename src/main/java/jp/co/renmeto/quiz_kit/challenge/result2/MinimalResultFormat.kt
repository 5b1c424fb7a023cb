package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 最小構成のクイズチャレンジ結果
 *
 * @param challenge 設問
 */
class MinimalResultFormat(challenge: Challenge, forceExplanationShown: Boolean) : ResultFormat {

    /**
     * フラグ表示ボタン
     */
    override val isFlagged = true

    /**
     * 正解表示ボタン
     */
    override val isAnswerVisible = false

    /**
     * 解説表示ボタン
     */
    override val isExplanationShown: Boolean

    /**
     * コンストラクタ
     *
     * @param challenge  設問
     * @param forceExplanationShown 解説の強制表示
     */
    init {
        // The explanation button shows when the challenge has explanations or the caller forces
        // it, yet isExplanationAvailable is always false.
        isExplanationShown = challenge.hasAnswerExplanation() || forceExplanationShown
    }

    override fun getAnswerExplanation2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    /**
     * The body is the raw explanation with no answer or input header.
     */
    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun isHeaderShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    /**
     * 正解表示
     *
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 表示文字列
     */
    override fun getAnswer2(context: Context, userChoice: UserChoice): String {
        // Answer, user input and description answer are all blank, leaving only the explanation
        // text for display.
        return ""
    }

    /**
     * ユーザ選択結果表示
     *
     * @param context コンテキスト
     * @param userChoice  ユーザ選択結果
     * @return 表示文字列
     */
    override fun getUserInput(context: Context, userChoice: UserChoice): String? {
        return ""
    }

    /**
     * 本文説明文表示
     *
     * @param context コンテキスト
     * @param userChoice  ユーザ選択結果
     * @return 表示文字列
     */
    override fun getDescriptionAnswer2(context: Context, userChoice: UserChoice): String {
        return ""
    }
}
