package jp.co.renmeto.quiz_kit.challenge.callback

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * クイズ・チャレンジ画面用コールバックのインターフェース
 */
interface ChallengeCallback {

    /**
     * 画面の表示状態
     * @return 画面が表示されたときは true
     */
    val isVisible: Boolean

    /**
     * 画面への関連付け
     * @param challengeActivity 画面
     */
    fun attach(challengeActivity: ChallengeActivity)
}
