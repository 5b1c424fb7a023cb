/*
 * Sets the question index label each time the challenge changes, using index text built by the
 * app's app type. When the current question has a hint or extra description, both are appended on
 * a second, smaller grey line and the whole label is rendered as HTML; otherwise the plain index
 * text is shown.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.button.QuestionIndexViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ShurikenQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    extraId: Int
) : QuestionIndexViewHolder(challengeActivity, layoutId, extraId), ChallengeResultListener {

    override fun onChallengeChanged(challenge: Challenge) {
        val info = QuizKit.getInstance().applicationInfo
        val appType = info.appType
        val text = appType.getChallengeQuestionIndexString(indexView.context, challenge)

        val question = challenge.currentQuestion
        // The two descriptions are joined with no separator, so the grey line is hint followed
        // directly by extra.
        if (AppUtils.isNotEmpty(question.hintDescription) || AppUtils.isNotEmpty(question.extraDescription)) {
            indexView.text = AppUtils.HtmlCompat.fromHtml(
                String.format(
                    "%s<br /><small><font color=#6d6d6d>%s%s</font></small>",
                    text, question.hintDescription, question.extraDescription
                ))
        } else {
            indexView.text = text
        }
    }
}
