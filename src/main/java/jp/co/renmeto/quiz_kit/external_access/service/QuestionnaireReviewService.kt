/*
 * Decides on the third counted use whether to show the star questionnaire to Japanese or Korean
 * users, and stores the answer. maybeShowQuestionnaire advances the use counter shared with
 * ReviewService. The stored evaluation is -1 when the questionnaire was never shown, 0 when it was
 * shown but not answered, and 1 to 5 for the chosen rating. isMaxEvaluation reports whether that
 * value is exactly 5.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.external_access.R
import jp.co.renmeto.quiz_kit.external_access.dialogs.QuestionnaireDialog

object QuestionnaireReviewService {

    // アンケートを表示するか
    private fun shouldShowQuestionnaire(context: Context, useCount: Int): Boolean {
        return (ReviewService.isJapaneseOrKorean() &&
                        !hasEvaluation(context) &&
                                useCount == 3)
    }

    // アンケートの回答があるか
    private fun hasEvaluation(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Only a real rating counts, so the 0 stored when the dialog opens does not.
        return 0 < prefs.getInt("review_service_evaluation", -1)
    }

    private fun storeEvaluation(context: Context, evaluation: Int) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putInt("review_service_evaluation", evaluation)
        editor.apply()
    }

    // アンケートの表示
    private fun showQuestionnaireDialog(activity: FragmentActivity) {
        // Inside this block storeEvaluation resolves to this object's own method, while
        // showMessage and showFeedbackDialog come from ReviewService.
        ReviewService.run {
            storeEvaluation(activity, 0)

            val fragment = QuestionnaireDialog()

            fragment.ratingCallback = { rating ->
                storeEvaluation(activity, rating)

                // 星５のとき
                if (5 <= rating) {
                    showMessage(activity, R.string.apk_review_service_questionnaire_and_challenge_result_message)

                } else {
                    // フィードバックのダイアログを表示する
                    showFeedbackDialog(activity)
                }
            }
            fragment.showDialog(activity.supportFragmentManager)
        }
    }

    fun maybeShowQuestionnaire(activity: FragmentActivity) {
        // The counter advances on every call, whether or not the questionnaire appears, and only a
        // count of exactly 3 can show it.
        val useCount = ReviewService.incrementUseCount(activity)
        if (shouldShowQuestionnaire(activity, useCount)) {
            showQuestionnaireDialog(activity)
        }
    }

    fun isMaxEvaluation(context: Context): Boolean {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("review_service_evaluation", -1) == 5
    }

}
