/*
 * MC builder variant that uses an ImageAwareResultFormat built from the challenge alone and fixes
 * both sound controller arguments.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController
import jp.co.renmeto.quiz_kit.challenge.result2.ImageAwareResultFormat
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat

class HanpukunMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * Both arguments are constants, so isQuestionEffectViewShowOnlyMaru has no effect on sound in
     * this builder.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundController {
        return ChallengeSoundController(true, false)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat {
        return ImageAwareResultFormat(challengeActivity.challenge)
    }

}
