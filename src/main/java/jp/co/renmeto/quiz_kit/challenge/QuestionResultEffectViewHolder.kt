/*
 * Base for an effect overlay shown around an answer. It keeps a root view with its context and an
 * enabled flag. Subclasses supply the effect view, play the effect, and react to visibility
 * changes and to the selected answer.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class QuestionResultEffectViewHolder {
    val context: Context
    val rootView: ViewGroup
    var isEnabled: Boolean

    abstract val effectView: View?

    constructor(activity: ChallengeActivity, layoutID: Int) : this(LayoutInflater.from(activity).inflate(layoutID, null, false) as ViewGroup)

    /**
     * Enabled by default.
     */
    constructor(rootView: ViewGroup) {
        this.isEnabled = true
        this.context = rootView.context
        this.rootView = rootView
    }

    abstract fun playEffect(activity: ChallengeActivity, challenge: Challenge, question: Question?)

    abstract fun onVisibilityChanged(isVisible: Boolean)


    abstract fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice)

}
