/*
 * Reads the question-share boolean resource flag, and the Context extension below exposes the same
 * check as a property.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/** 問題共有 */
object QuestionShareFeature {
    /** 問題共有が有効か */
    @JvmStatic
    fun isQuestionShareEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_share_enabled)
    }
}

val Context.isQuestionShareEnabled: Boolean
    get() = QuestionShareFeature.isQuestionShareEnabled(this)
