/*
 * Asks for a review after the first cleared challenge. A flag saved in the default shared
 * preferences means the ReviewService review dialog is offered at most once.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

object ChallengeResultReviewService {

    private fun shouldRequestReview(activity: FragmentActivity, challenge: Challenge): Boolean {
        if (isReviewed(activity)) return false

        // A challenge with no result counts as not cleared.
        return challenge.result?.isClear ?: false
    }

    private fun isReviewed(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean("challenge_result_review_service_is_reviewed", false)
    }

    private fun markReviewed(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean("challenge_result_review_service_is_reviewed", true)
        editor.apply()
    }

    fun onChallengeResult(activity: FragmentActivity, challenge: Challenge) {
        if (shouldRequestReview(activity, challenge)) {
            // The flag is saved before the dialog appears, so dismissing or ignoring the dialog
            // still stops it from being offered again.
            markReviewed(activity)
            ReviewService.showReviewDialog(activity)
        }
    }

}
