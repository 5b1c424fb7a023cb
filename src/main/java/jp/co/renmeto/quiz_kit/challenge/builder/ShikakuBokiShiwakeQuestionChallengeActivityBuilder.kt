/*
 * Configures the boki shiwake challenge directly on HTMLMCQuestionChallengeActivityBuilder rather
 * than on ShikakuQuestionChallengeActivityBuilder. Its results therefore use
 * ShikakuBokiShiwakeHtmlResult instead of ShikakuBokiShiwakeAnswerRenderer. It replaces three
 * hooks: question content, result format and the description string.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeHtmlResult
import jp.co.renmeto.quiz_kit.challenge.shikaku.ShikakuBokiShiwakeQuestionViewHolder

class ShikakuBokiShiwakeQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
            ShikakuBokiShiwakeQuestionViewHolder(challengeActivity)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat =
            ShikakuBokiShiwakeHtmlResult(challengeActivity.challenge)

    /**
     * The boki shiwake description string.
     */
    override fun getChallengeDescriptionResID(): Int = R.string.qk_challenge_description_shikaku_boki_shiwake
}
