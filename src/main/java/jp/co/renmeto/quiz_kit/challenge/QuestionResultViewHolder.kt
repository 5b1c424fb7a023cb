/*
 * Base for a challenge's result panel. Subclasses react when a question is shown, an answer is
 * selected and the result is shown. They report user requests for next, answer, retry or close to
 * one optional listener through the notify helpers.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class QuestionResultViewHolder {
    val activity: ChallengeActivity
    val contentView: ViewGroup?
    var listener: QuestionResultListener? = null

    constructor(activity: ChallengeActivity, contentView: ViewGroup?) {
        this.activity = activity
        this.contentView = contentView
        if(this.contentView != null){
            this.contentView.setClickable(false)
            this.contentView.setOnClickListener(null)
        }
    }

    /**
     * Resource ID 0 gives no content view. Otherwise the layout is inflated against the main
     * container for layout params but not attached, so the caller must add it.
     */
    constructor(activity: ChallengeActivity, contentResID: Int) : this(activity,
            if (contentResID != 0) {
                LayoutInflater.from(activity).inflate(
                        contentResID,
                        activity.mainContainer,
                        false
                ) as ViewGroup
            } else {
                null
            })

    /**
     * Each notify helper does nothing while no listener is set. Each passes this holder, so one
     * listener can serve several panels.
     */
    protected fun notifyAnswerShown() {
        this.listener?.onAnswerRequested(this);
    }

    protected fun notifyClosed() {
        this.listener?.onClosed(this)
    }

    protected fun notifyRetry() {
        this.listener?.onRetryRequested(this)
    }

    protected fun notifyNext() {
        this.listener?.onNextRequested(this)
    }

    open fun onChallengeSet(challenge: Challenge) {}

    abstract fun onQuestionShown(challenge: Challenge, question: Question?)

    abstract fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice)

    abstract fun onResultShown(challenge: Challenge)

    interface QuestionResultListener {

        fun onNextRequested(viewHolder: QuestionResultViewHolder)

        fun onAnswerRequested(viewHolder: QuestionResultViewHolder)

        fun onRetryRequested(viewHolder: QuestionResultViewHolder)

        fun onClosed(viewHolder: QuestionResultViewHolder)
    }
}
