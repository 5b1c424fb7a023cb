/*
 * Gathers the app's user-facing actions as stateless helpers on a single object: moving to the
 * study screen, showing confirmation and alert dialogs, opening the privacy policy and sharing the
 * app. The privacy policy actions share one URL builder, getPrivacyPolicyUrl. That URL can open
 * through a plain view intent or a Custom Tab. showPrivacyPolicy decides whether the view intent
 * is preceded by a confirmation dialog.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.activity.FeedbackMail
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

object QuizActions {
    fun openStudyScreen(activity: Activity) {
        // The study activity class is not fixed here; it comes from the app type held in QuizKit's
        // applicationInfo.
        val activityType = QuizKit.getInstance().applicationInfo.getAppType().studyActivityClass()
        val intent = Intent(activity, activityType)
        activity.startActivity(intent)
        // The calling activity is finished after the new one starts, so pressing back from the
        // study screen does not return to it.
        activity.finish()
    }

    /**
     * The question may be null and is passed unchanged to FeedbackMail.create. The mail is built
     * and sent only when the user taps yes.
     */
    fun showInquiryDialog(activity: FragmentActivity, question: Question?) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.qk_mail_inquiry_ask)
        builder.setPositiveButton(
            R.string.qk_yes,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    val intent = FeedbackMail.create(activity, question)
                    intent.send(activity)
                }
            })
        // A null listener means "no" just dismisses the dialog.
        builder.setNegativeButton(R.string.qk_no, null)
        builder.show()
    }

    fun openCustomTab(context: Context, uri: String) {
        val customTabsIntentBuilder = CustomTabsIntent.Builder()
        // The page title is shown in the tab's toolbar.
        customTabsIntentBuilder.setShowTitle(true)
        customTabsIntentBuilder.build().launchUrl(context, Uri.parse(uri))
    }

    fun openPrivacyPolicyViewIntent(activity: Activity) {
        // ACTION_VIEW lets any app that handles the URL open it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getPrivacyPolicyUrl(activity)))
        activity.startActivity(intent)
    }

    fun showPrivacyPolicy(activity: Activity) {
        val alertTitle = activity.getString(R.string.qk_settings_privacy_policy_alert_title)
        // An empty title resource switches the confirmation off: with no title the policy opens
        // directly, otherwise the user must tap open first.
        if (AppUtils.isNotEmpty(alertTitle)) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.qk_settings_privacy_policy_alert_title)
            builder.setMessage(R.string.qk_settings_privacy_policy_alert_message)
            builder.setPositiveButton(activity.getString(R.string.qk_open), object: DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    openPrivacyPolicyViewIntent(activity)
                }
            })
            builder.setNegativeButton(activity.getString(R.string.qk_cancel), null)
            builder.show()
        } else {
            openPrivacyPolicyViewIntent(activity)
        }
    }

    fun getPrivacyPolicyUrl(context: Context): String {
        // The developer URL gets the package name and platform version appended as query
        // parameters. For example, BASE with package a.b and version V becomes
        // BASE?app_id=a.b&version=V.
        return String.format(
            "%s?app_id=%s&version=%s",
            context.getString(R.string.qk_developer_privacy_policy_url),
            U.UI.packageName,
            FeedbackMail.platformVersion("")
        )
    }

    fun openPrivacyPolicyInBrowser(activity: Activity) {
        openCustomTab(activity, getPrivacyPolicyUrl(activity))
    }

    /**
     * Title and message are string resource IDs, not text; the only button dismisses.
     */
    fun showAlert(activity: Activity, title: Int, message: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(activity.getString(R.string.qk_ok), null)
        builder.show()
    }

    fun shareApp(activity: Activity) {
        val shareType = ShareType.Others
        val title = activity.getString(R.string.qk_finish_interstitial_share_title)

        // The share resource is a format string whose %s receives the app name.
        val defaultShareMessage = String.format(
            activity.getString(R.string.qk_finish_interstitial_share),
            activity.getString(R.string.qk_app_name)
        )
        // The default text goes to the app type's getShareAppMessage together with the activity,
        // and whatever that returns is what gets shared.
        val shareMessage =
            QuizKit.getInstance().applicationInfo.getShareAppMessage(
                activity,
                defaultShareMessage
            )

        ShareHelper.startShare(
            activity,
            shareType,
            title,
            shareMessage,
            null
        )
    }
}
