/*
 * Presents the whole quiz as the level-3 award certificate, taking its figures from the model held
 * by the QuizKit singleton. The title and messages are resolved when the object is built, and the
 * total question count is captured at that time. The acquired, condition and uncleared-count
 * getters query the singleton again on each access.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.content.Context

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R

class AwardCertificateComplete(@Transient private val context: Context) : AwardCertificateInfo {
    override val level = 3
    override val title = context.getString(R.string.qk_award_certificate_title_complete)
    override val messageTop = context.getString(R.string.qk_award_certificate_message_top, QuizKit.getInstance().model.questionsCount)
    override val messageMiddle = context.getString(R.string.qk_award_certificate_message_middle_complete)
    override val messageBottom = context.getString(R.string.qk_award_certificate_message_bottom)
    override val questionsCount = QuizKit.getInstance().model.questionsCount
    /**
     * Uses the model's own isAllQuestionsCleared flag instead of comparing cleared and total
     * counts like the category and subject certificates do.
     */
    override val acquired: Boolean
        get() = QuizKit.getInstance().model.isAllQuestionsCleared
    override val condition: String
        get() = context.getString(R.string.qk_award_certificate_condition_complete, QuizKit.getInstance().model.unclearedQuestionsCount)
    override val unclearedQuestionsCount: Int
        get() = QuizKit.getInstance().model.unclearedQuestionsCount
}
