/*
 * Reuses ShikakuQuestionChallengeActivityBuilder, and with it ShikakuBokiShiwakeAnswerRenderer
 * results. It changes only the question content, using the balance-sheet input variant built by
 * the HTMLMCQuestionContentViewHolder factory method.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder

open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
            HTMLMCQuestionContentViewHolder.createBalanceSheetUseInputHTMLMCQuestionContentViewHolder(challengeActivity)
}
