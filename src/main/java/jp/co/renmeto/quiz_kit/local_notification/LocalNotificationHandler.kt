/*
 * Holds a notification payload parsed from an intent and acts on it once, later, when a Context is
 * available. onIntentReceived stores a new handler in the companion's instance. dispatch presents
 * that handler and then clears instance, so each received intent is handled at most once. present
 * either jumps to a quiz named by category and quiz IDs or, for alert payloads, shows a dialog
 * whose OK button calls openTarget to open a URL, an app or a store listing.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysDeepLinkQuiz
import jp.co.renmeto.quiz_kit.model.Quiz

class LocalNotificationHandler(private val info: LocalNotificationInfo) {
    private var shown = false

    /**
     * With a URL: open the app if aID names an installed package, otherwise view the URL. With no
     * URL but an aID: view the store URL formatted with aID. With neither, nothing happens.
     */
    private fun openTarget(context: Context) {
        if(AppUtils.isNotEmpty(info.url)){
            if (AppUtils.isNotEmpty(info.aID) && ShareHelper.isPackageInstalled(context,info.aID)) {
                ShareHelper.openAppOrMarket(context, info.aID, false)
                return
            }
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
            return
        }
        if (AppUtils.isNotEmpty(info.aID)) {
            val marketUri = Uri.parse(java.lang.String.format(context.getString(R.string.appirator_market_url), info.aID))
            context.startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        }
    }

    private fun present(context: Context) {
        // shown is set before any early return, so even a payload whose quiz cannot be found is
        // never presented twice.
        if (shown) {
            return
        }
        shown = true
        // The quiz route takes priority over the alert, and a missing category or quiz ends
        // silently with no dialog.
        if (info.quizCategoryID.isNotEmpty() && info.quizID.isNotEmpty()) {
            val quizCategory = QuizKit.getInstance().model.findQuizcategoryByID(info.quizCategoryID) ?: return
            val quiz = quizCategory.quizzes.findQuizByID(info.quizID)
            if (quiz == null) {
                return
            }
            openQuiz(context, quiz)
            return
        }

        if (!info.isAlert) {
            return
        }
        val builder = AlertDialog.Builder(context)
        if (AppUtils.isNotEmpty(info.alertTitle)) {
            builder.setTitle(info.alertTitle)
        }
        builder.setMessage(info.message)
        builder.setPositiveButton(info.alertOK) { _, _ -> openTarget(context) }
        // An empty alertCancel means the dialog has only the OK button.
        if (AppUtils.isNotEmpty(info.alertCancel)) {
            builder.setNegativeButton(info.alertCancel, null)
        }
        builder.show()
    }

    private fun openQuiz(context: Context, quiz: Quiz) {
        QuizChallengeLauncher.startQuizChallengeDelayed(context, TodaysDeepLinkQuiz(quiz))
    }

    companion object {
        var instance: LocalNotificationHandler? = null
        fun dispatch(context: Context) {
            if (instance != null) {
                instance?.present(context)
                instance = null
            }
        }

        /**
         * Intents that are null or have no extras leave any pending instance in place.
         */
        fun onIntentReceived(intent: Intent?) {
            if (intent == null) {
                return
            }
            if (intent.extras == null) {
                return
            }
            instance = LocalNotificationHandler(LocalNotificationInfo.fromIntent(intent))
        }
    }
}
