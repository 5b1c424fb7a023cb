/*
 * Builds the shooter button-style question content, gives its input view a back-reference to this
 * holder, and sets a fixed grid size unless the question type is a description.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.style.shooter.R

class ShooterButtonQuestionContentViewHolder(challengeActivity: ChallengeActivity) : ShooterQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shooter_button_question_content, R.id.qk_challenge_question_description) {

    init {
        val view = effectHolder as ShooterButtonUserIOView
        view.owner = this
        if (!challengeActivity.challenge.quizCategory.getQuestionType().isDescription) {
            view.setGridSize(5, 3, 5, 3)
        }
    }
}
