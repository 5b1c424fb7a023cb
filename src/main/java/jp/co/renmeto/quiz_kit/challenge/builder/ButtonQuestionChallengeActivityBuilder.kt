package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.QuestionIndexViewHolder

/**
 * Button questions answered on a fixed grid of bitmap buttons, the question index between the
 * answer slots and the choices (layout qk_challenge_button_question_content).
 */
class ButtonQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
            QuestionIndexViewHolder(challengeActivity, R.layout.qk_challenge_button_question_content, R.id.qk_challenge_question_description)
}
