/*
 * Reads two boolean resource flags: whether test questions are enabled, and whether they are
 * treated as a subject.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/** テスト用の問題*/
object TestQuizFeature {
    /** テスト用の問題が有効か */
    fun isTestQuizEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)
    }

    /** テスト用の問題が教科か */
    fun isTestQuizSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_is_subject)
    }
}
