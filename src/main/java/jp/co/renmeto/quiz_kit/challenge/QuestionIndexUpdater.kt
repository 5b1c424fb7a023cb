/*
 * Sets a question-number label from the app type's text for the challenge, adding the current
 * question's extra description beneath it in small grey HTML when that description is not empty.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.widget.TextView
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.util.U

object QuestionIndexUpdater {
    fun updateQuestionIndex(questionIndexView: TextView, challenge: Challenge) {
        val quizKit = QuizKit.getInstance()
        val information = quizKit.getApplicationInfo()
        val appType = information.appType
        val context = questionIndexView.context
        val challengeQuestionIndexString = appType.getChallengeQuestionIndexString(context, challenge)
        val currentQuestion = challenge.currentQuestion
        if (AppUtils.isNotEmpty(currentQuestion.extraDescription)) {
            // Example: index text "3 / 10" with extra "Part A" becomes "3 / 10\n<small><font
            // color='grey'>Part A</font></small>", with the description inserted unchanged.
            U.UI.setHtmlAwareText(
                questionIndexView,
                challengeQuestionIndexString + "\n<small><font color='grey'>" + currentQuestion.extraDescription + "</font></small>"
            )
        } else {
            questionIndexView.setText(challengeQuestionIndexString)
        }
    }
}
