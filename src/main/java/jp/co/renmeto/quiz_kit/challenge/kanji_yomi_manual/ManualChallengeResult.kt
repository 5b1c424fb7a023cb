/*
 * Result format whose explanation is always reported as shown, because the private flag it returns
 * is fixed to true.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import jp.co.renmeto.quiz_kit.challenge.result2.SimpleResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ManualChallengeResult(challenge: Challenge, answerVisible: Boolean) : SimpleResultFormat(challenge, answerVisible) {
    private val manualMode = true

    override val isExplanationShown: Boolean
        get() = manualMode
}
