/*
 * Describes one running challenge to the screens that show it: the challenge model, resource IDs
 * for pause and result texts, which result buttons appear, score HTML, and saving and submitting
 * the result.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import java.io.IOException
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

interface ChallengeService {
    // モデルのGetter
    fun getChallenge(): Challenge

    //meta

    /** ポーズメッセージ*/
    fun getPauseMessageResID(): Int

    fun getPauseTitleResID(): Int

    fun getPauseActionResID(): Int

    fun hasRetryButton(): Boolean
    fun hasSubScore(): Boolean

    fun hasRetryAd(): Boolean
    fun hasNextButton(): Boolean
    fun hasGotoTopButton(): Boolean

    /**
     * Score texts are HTML strings and may be null.
     */
    fun getScoreHTML(context: Context): String?

    fun getSubScoreHTML(context: Context): String?

    @Throws(IOException::class)
    fun save(context: Context)

    /**
     * チャレンジの結果を外部に提出します。
     */
    fun submitScoreToGameCenter()

    // Meta 2

    val challengeResultImageResID: Int

    val challengeResultTitleResID: Int

    val cannotChallengeMessageResID: Int
    
}
