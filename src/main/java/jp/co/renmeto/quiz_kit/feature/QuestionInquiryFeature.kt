/*
 * Reads two boolean resource flags separately: whether questions can be inquired about, and
 * whether the inquiry option also appears on challenge results.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/** 問題に対する問い合わせ */
object QuestionInquiryFeature {
    /** 問題に対する問い合わせが有効か */
    @JvmStatic
    fun isQuestionInquiryEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_inquiry_enabled)
    }

    /** チャレンジ結果で問い合わせを表示するか */
    @JvmStatic
    fun isInquiryShownOnChallengeResult(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_inquiry_is_show_on_challenge_result)
    }
}
