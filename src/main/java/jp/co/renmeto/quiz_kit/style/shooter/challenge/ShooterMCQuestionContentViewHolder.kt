/*
 * Shooter multiple-choice question content that passes chosen answers to the activity and forwards
 * question-timer events to its input view. The input view is the shared effectHolder set by the
 * base class, whose init runs first, so it can be cast and configured here.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceViewBase
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.style.shooter.R

class ShooterMCQuestionContentViewHolder(challengeActivity: ChallengeActivity) : ShooterQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shooter_mc_question_content, R.id.qk_challenge_question_description), ChoiceViewBase.OnChoiceListener, QuestionTimerInterface.QuestionTimerDelegateInterface {

    private val userInputView: ShooterMCQuestionUserInputView

    init {
        userInputView = effectHolder as ShooterMCQuestionUserInputView
        // The iteration count is the challenge time plus ten, so a challengeTime of 20 gives 30.
        userInputView.setIterationCount(challengeActivity.challenge.challengeTime + 10)
        userInputView.setChoiceViews(this)
    }

    override fun onChoice(userChoice: MCUserChoice) {
        // Passes the choice straight through, with no checking in this holder.
        activity.submitChoice(userChoice)
    }

    override fun onTick(questionTimer: QuestionTimerInterface, elapsedTime: Long, remainingTime: Long) {
        userInputView.advanceSlideUp()
    }

    override fun onTimerStarted(questionTimer: QuestionTimerInterface) {
        userInputView.stopTimer()
    }

    override fun onTimerFinished(questionTimer: QuestionTimerInterface) {
        userInputView.resetState()
    }
}
