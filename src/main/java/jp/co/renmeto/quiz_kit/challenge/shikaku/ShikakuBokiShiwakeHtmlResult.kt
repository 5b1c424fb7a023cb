/*
 * Builds the HTML result of a journal-entry question from the delegated result format, replacing
 * three parts: the user-input and answer sections come from the user choice's HTML tables, and the
 * explanation body joins those two with the delegate's description-answer and explanation
 * sections.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserChoice
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 仕訳問題の結果: the user's entry table, the answer table, then the memo and the explanation.
 */
class ShikakuBokiShiwakeHtmlResult(challenge: Challenge) : ResultFormat by ShikakuBokiShiwakeAnswerRenderer(challenge) {

    /**
     * Any other choice type, or a missing table, yields an empty string.
     */
    override fun getUserInput(context: Context, userChoice: UserChoice): String =
        (userChoice as? ShikakuBokiShiwakeQuestionUserChoice)?.htmlTableUserInput ?: ""

    override fun getAnswer2(context: Context, userChoice: UserChoice): String =
        (userChoice as? ShikakuBokiShiwakeQuestionUserChoice)?.htmlTableAnswer ?: ""

    /**
     * The four parts are joined in this fixed order, user input first.
     */
    override fun getExplanationBody(context: Context, userChoice: UserChoice): String =
        getUserInput(context, userChoice) + getAnswer2(context, userChoice) +
            getDescriptionAnswer2(context, userChoice) + getAnswerExplanation2(context, userChoice)
}
