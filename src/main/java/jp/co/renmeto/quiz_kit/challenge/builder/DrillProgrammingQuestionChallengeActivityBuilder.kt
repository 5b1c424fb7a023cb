/*
 * Keeps everything from the MC3 builder except the result format, which becomes a PreResultFormat
 * built from the challenge alone, with no bookmark flag.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result2.PreResultFormat
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat

class DrillProgrammingQuestionChallengeActivityBuilder :
        MC3QuestionChallengeActivityBuilder() {
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat {
        return PreResultFormat(challengeActivity.challenge)
    }
}
