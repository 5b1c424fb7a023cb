/*
 * Effect holder that shows no effect: it wraps a new empty FrameLayout to satisfy the base
 * constructor, reports no effect view and ignores every callback, so it can stand in wherever an
 * effect holder is required.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class EmptyQuestionResultEffectViewHolder(context: Context) :
    QuestionResultEffectViewHolder(FrameLayout(context)) {

    override val effectView: View?
        get() = null

    override fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun playEffect(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
    }
}
