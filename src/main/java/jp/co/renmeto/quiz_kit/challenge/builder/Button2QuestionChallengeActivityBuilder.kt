package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.ButtonQuestionViewHolder

/**
 * Button questions whose answer is assembled from wrapping text buttons
 * (layout qk_challenge_button2_question_content).
 */
open class Button2QuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
            ButtonQuestionViewHolder(challengeActivity, R.id.qk_challenge_question_description)
}
