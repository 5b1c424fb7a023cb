/*
 * Presents a quiz category as a level-2 award certificate. The title, the messages and the
 * question count are resolved once at construction from the category and the context. The
 * acquired, condition and uncleared-count getters read the category again on each access, so they
 * follow progress made after construction.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory

class AwardCertificateCategory(@Transient private val context: Context, @Transient private val model: QuizCategory) : AwardCertificateInfo {
    override val level = 2
    /**
     * The !! throws NullPointerException during construction if the category has no name.
     */
    override val title = model.name!!
    override val messageTop = context.getString(R.string.qk_award_certificate_message_top, model.questionsCount)
    override val messageMiddle = context.getString(R.string.qk_award_certificate_message_middle_category)
    override val messageBottom = context.getString(R.string.qk_award_certificate_message_bottom)
    override val questionsCount = model.questionsCount
    /**
     * True when every question is cleared, for example 10 of 10; a category with 0 questions and 0
     * cleared also counts as acquired.
     */
    override val acquired: Boolean
        get() = model.questionsCount == model.clearedQuestionsCount
    override val condition: String
        get() = context.getString(R.string.qk_award_certificate_condition, model.name, model.unclearedQuestionsCount)
    override val unclearedQuestionsCount: Int
        get() = model.unclearedQuestionsCount
}
