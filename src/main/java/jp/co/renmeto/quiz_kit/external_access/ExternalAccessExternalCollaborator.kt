/*
 * Hooks review prompts into two quiz events. Both hooks first check the qk_share_enabled flag and
 * the app type's isRequestReviewOnChallengeResult. The qk_review_type string then picks a mode. In
 * "challenge_result" mode, each study creation increments ReviewService's use count, and a
 * finished challenge is passed to ChallengeResultReviewService once that count reaches
 * SHOW_REVIEW_USE_COUNT. In "questionnaire_and_challenge_result" mode, study creation may show a
 * questionnaire, and the challenge is forwarded only after a maximum evaluation. Any other type
 * value does nothing.
 */
package jp.co.renmeto.quiz_kit.external_access

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_access.service.ChallengeResultReviewService
import jp.co.renmeto.quiz_kit.external_access.service.QuestionnaireReviewService
import jp.co.renmeto.quiz_kit.external_access.service.ReviewService
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ExternalAccessExternalCollaborator : DefaultExternalCollaborator() {
    companion object {
        private const val SHOW_REVIEW_USE_COUNT = 0
    }
    /**
     * @param activity Activity
     * @param challenge チャレンジ情報
     */
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
        // When sharing is disabled, this hook does nothing.
        if (!activity.resources.getBoolean(R.bool.qk_share_enabled)) return
        val quizKit = QuizKit.getInstance()
        val information = quizKit.applicationInfo
        // App types without challenge-result reviews never prompt here; they are handled at launch
        // in onCreateAtStudy instead.
        if (!information.appType.isRequestReviewOnChallengeResult) return
        // チャレンジ結果
        if (activity.resources.getString(R.string.qk_review_type) == "challenge_result") {
            if (ReviewService.getUseCount(activity) >= SHOW_REVIEW_USE_COUNT) {
                ChallengeResultReviewService.onChallengeResult(activity, challenge)
            }
            // アンケート・チャレンジ結果
        } else if (activity.resources.getString(R.string.qk_review_type) == "questionnaire_and_challenge_result") {
            // This mode ignores the use count and relies only on the questionnaire outcome.
            if (QuestionnaireReviewService.isMaxEvaluation(activity)) {
                ChallengeResultReviewService.onChallengeResult(activity, challenge)
            }
        }
    }
    /**
     * コンテンツ作成時
     * @param context Context
     * @param caller 呼び出し元Activity
     */
    public override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
        if (!context.resources.getBoolean(R.bool.qk_share_enabled)) return
        val quizKit = QuizKit.getInstance()
        val information = quizKit.applicationInfo
        if (information.appType.isRequestReviewOnChallengeResult) {
            // チャレンジ結果
            if (context.resources.getString(R.string.qk_review_type) == "challenge_result") {
                ReviewService.incrementUseCount(caller)
                // アンケート・チャレンジ結果
            } else if (context.resources.getString(R.string.qk_review_type) == "questionnaire_and_challenge_result") {
                QuestionnaireReviewService.maybeShowQuestionnaire(caller)
            }
        } else {
            // App types without challenge-result reviews use ReviewService's launch-based flow
            // instead.
            ReviewService.onAppLaunched(caller)
        }
    }
    /**
     * レビューダイアログを開く
     * @param activity Activity
     */
    public override fun openReviewDialog(activity: FragmentActivity) {
        // This is reached from the review button in ShareMenuDialog, with no share-enabled or
        // app-type check here.
        ReviewService.showReviewDialog(activity)
    }
}
