/*
 * Result holder that shows nothing per question: after an answer it can advance by itself after a
 * short delay, and when the result is shown it asks its listener for the next question and then
 * for a retry.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class DelayedResultViewHolder(
    challengeActivity: ChallengeActivity,
    private val autoAdvance: Boolean
) : QuestionResultViewHolder(challengeActivity, 0) {

    /**
     * Bound to the main looper so advanceAfterDelay runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val delayMillis: Int = 500

    override fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice) {
        if (autoAdvance) {
            // Fires 500 ms after each selection; with autoAdvance off, selecting does nothing
            // here.
            handler.postDelayed({ advanceAfterDelay() }, delayMillis.toLong())
        }
    }

    override fun onQuestionShown(challenge: Challenge, question: Question?) {
    }

    override fun onResultShown(challenge: Challenge) {
        listener?.onNextRequested(this)
        listener?.onRetryRequested(this)
    }

    fun advanceAfterDelay() {
        notifyAnswerShown()
    }
}
