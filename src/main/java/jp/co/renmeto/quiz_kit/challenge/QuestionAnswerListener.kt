/*
 * Contract for a component that owns a view, receives each submitted answer together with its
 * challenge, and can be reset.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface QuestionAnswerListener {
    fun onAnswerSubmitted(challenge: Challenge, userChoice: UserChoice)

    fun onReset()

    val view: View

}
