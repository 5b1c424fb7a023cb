/*
 * Checks a boolean resource flag for phrase requests, and opens two web pages in a custom tab
 * through QuizActions.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R

/** リクエストフレーズ */
object RequestPhraseFeature {
    /** リクエストフレーズが有効か */
    fun isRequestPhraseEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_request_phrase_enabled)
    }
    /** リクエストフォーム */
    fun openPhraseRequestForm(context: Context) {
        // The running app's bundle ID is put into a prefilled form field, so each request carries
        // the app it came from.
        QuizActions.openCustomTab(
            context,
            "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=pp_url&entry.1682342246=${
                QuizKit.getInstance().applicationInfo.bundleID
            }"
        )
    }

    /** リクエスト済みフレーズ */
    fun openRequestedPhrases(context: Context) {
        // The bundle ID is passed in the from query parameter.
        QuizActions.openCustomTab(context, "https://phrases.example/eikaiwa-requested-phrases?from=${QuizKit.getInstance().applicationInfo.bundleID}")
    }
}
