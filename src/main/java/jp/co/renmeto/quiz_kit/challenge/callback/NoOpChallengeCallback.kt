/*
 * A callback that never reports the screen as visible and ignores attach calls.
 */
package jp.co.renmeto.quiz_kit.challenge.callback

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

/**
 * なにもしないチャレンジ画面用コールバック
 */
class NoOpChallengeCallback : ChallengeCallback {

    override val isVisible: Boolean = false

    /**
     * 画面への関連付けは行わない
     */
    override fun attach(challengeActivity: ChallengeActivity) {
        // なにもしない
    }

    companion object {

        /**
         * Shared instance; JvmStatic gives Java a static getter for it.
         */
        @JvmStatic
        val default = NoOpChallengeCallback()
    }
}
