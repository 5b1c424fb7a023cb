/*
 * Presents a subject as a level-2 award certificate, the same way as the category certificate but
 * using the subject's counts and its own middle message. Strings and the total count are fixed at
 * construction. The acquisition state, the condition text and the uncleared count are read from
 * the subject on each access.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Subject

class AwardCertificateSubject(@Transient private val context: Context, @Transient private val model: Subject) : AwardCertificateInfo {
    override val level = 2
    /**
     * Construction fails with NullPointerException when the subject's name is null.
     */
    override val title = model.name!!
    override val messageTop = context.getString(R.string.qk_award_certificate_message_top, model.questionsCount)
    override val messageMiddle = context.getString(R.string.qk_award_certificate_message_middle_subject)
    override val messageBottom = context.getString(R.string.qk_award_certificate_message_bottom)
    override val questionsCount = model.questionsCount
    /**
     * Acquired only when the cleared count reaches the total, for example 8 of 8, not 7 of 8.
     */
    override val acquired: Boolean
        get() = model.questionsCount == model.clearedQuestionsCount
    override val condition: String
        get() = context.getString(R.string.qk_award_certificate_condition, model.name, model.unclearedQuestionsCount)
    override val unclearedQuestionsCount: Int
        get() = model.unclearedQuestionsCount
}
