/*
 * Reports whether the question player is on, read directly from a boolean resource flag.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/** 問題プレイヤー */
object QuestionPlayerFeature {
    /** 問題プレイヤーが有効か */
    @JvmStatic
    fun isQuestionPlayerEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_player_enabled)

    }
}
