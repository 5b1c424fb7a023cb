/*
 * Keeps the HTML multiple-choice setup and only swaps the result format to
 * ShikakuBokiShiwakeAnswerRenderer; the class is open so the balance-sheet builder can extend it.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeAnswerRenderer

open class ShikakuQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat = ShikakuBokiShiwakeAnswerRenderer(challengeActivity.challenge)
}
