/*
 * Holds the fields of a local notification and fills in default button labels from string
 * resources when the payload leaves them empty. fromIntent reads each field from a fixed extra
 * key. Missing strings become "", a missing ID becomes 0 and a missing alert flag becomes false.
 * The handler then reads these fields to decide between opening a quiz and showing an alert.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

class LocalNotificationInfo(context: Context?, notificationID: Int, message: String, subMessage: String, quizCategoryID: String, quizID: String, isAlert: Boolean, alertOK: String, alertCancel: String, alertTitle: String, aid: String, url: String) {
    val message: String
    val quizCategoryID: String
    val quizID: String
    val isAlert: Boolean
    val alertOK: String
    val alertCancel: String
    val alertTitle: String
    val aID: String
    val url: String

    companion object {
        /**
         * The context passed here is null, so every context?.getString default below resolves to
         * "" and empty labels stay empty.
         */
        fun fromIntent(intent: Intent): LocalNotificationInfo {
            return LocalNotificationInfo(null,
                    intent.getIntExtra("LOCAL_NOTIFICATION_INFO_INTENT_NOTIFICATION_ID", 0),
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_SUB_MESSAGE") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID") ?: "",
                    intent.getBooleanExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT", false),
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_OK") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_CANCEL") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_TITLE") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_AID") ?: "",
                    intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL") ?: "")
        }
    }

    init {
        var alertOK = alertOK
        var alertCancel = alertCancel
        this.message = message
        this.quizCategoryID = quizCategoryID
        this.quizID = quizID
        this.isAlert = isAlert
        this.alertTitle = alertTitle
        this.aID = aid
        this.url = url
        // The OK label is chosen by priority: the open string when url is set, else the download
        // string when aID is set, else the ok string. For example, alertOK "", url "" and aID "x"
        // yield the download string when a context is given.
        if (alertOK.isEmpty()) {
            alertOK = if (this.url.isNotEmpty()) context?.getString(R.string.qk_push_notification_open) ?: ""
                else if (this.aID.isNotEmpty()) context?.getString(R.string.qk_push_notification_download) ?: ""
                else context?.getString(R.string.qk_ok) ?: ""
        }
        this.alertOK = alertOK

        // A cancel label is supplied only when url or aID is set; otherwise it stays "", which
        // makes the handler omit the negative button.
        if (alertCancel.isEmpty()) {
            alertCancel = if (this.url.isNotEmpty()) context?.getString(R.string.qk_cancel) ?: ""
            else if (this.aID.isNotEmpty() && context != null) {
                context.getString(R.string.qk_cancel) ?: ""
            } else ""
        }
        this.alertCancel = alertCancel
    }
}
