package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 結果フォーマットのインターフェース
 */
interface ResultFormat {

    /**
     * フラグ表示ボタン
     * @return 表示状態
     */
    val isFlagged: Boolean

    /**
     * 正解表示ボタン
     * @return 表示状態
     */
    val isAnswerVisible: Boolean

    /**
     * ヘッダー表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 結果表示
     */
    fun isHeaderShown(context: Context, userChoice: UserChoice): Boolean

    /**
     * ユーザ入力表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 結果表示
     */
    fun getUserInput(context: Context, userChoice: UserChoice): String?

    /**
     * 正解表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 結果表示
     */
    fun getAnswer2(context: Context, userChoice: UserChoice): String

    /**
     * 問題文の補足表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 結果表示
     */
    fun getDescriptionAnswer2(context: Context, userChoice: UserChoice): String

    /**
     * 解説表示
     * @return 表示状態
     */
    val isExplanationShown: Boolean

    /**
     * 解説の表示状態
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 表示状態
     */
    fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean

    /**
     * 解説表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 結果表示
     */
    fun getExplanationBody(context: Context, userChoice: UserChoice): String

    /**
     * 本文表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 結果表示
     */
    fun getAnswerExplanation2(context: Context, userChoice: UserChoice): String

    /**
     * 問題文表示
     * @param context コンテキスト
     * @param userChoice ユーザ選択結果
     * @return 表示状態
     */
    fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean

}
