/*
 * Builds a share menu as an AlertDialog from an inflated layout. Callers set message, cancelOnly
 * and the callbacks before the dialog is created, because createView reads them while building.
 * The qk_share_enabled resource and cancelOnly decide which buttons stay visible. Twitter and
 * "others" are forwarded to callbacks. Review and more-apps go to the application's
 * externalCollaborator. Close dismisses the dialog and then notifies closeCallback.
 */
package jp.co.renmeto.quiz_kit.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

class ShareMenuDialog : DialogFragment() {
    /**
     * レビュー・アプリから検索一覧表示ボタンをキャンセルボタンに変更する場合
     */    var cancelOnly: Boolean = false
    /**
     * When message is empty, the message view is hidden instead of shown blank.
     */
    var message = ""

    /**
     * Twitterで共有
     */    var twitterCallback: (()->Unit)? = null

    /**
     * その他で共有
     */    var othersCallback: (()->Unit)? = null

    /**
     * 閉じる
     */    var closeCallback: (()->Unit)? = null

    /**
     * This getter inflates and wires a fresh view on every access.
     */
    private val createView: View
        get() {
            val view = View.inflate(context, R.layout.qk_share_menu_dialog, null)
            // Without an activity, the raw layout is returned with every view visible and no click
            // listeners, not even on close.
            val savedContext = activity ?: return view
            // When this flag is false, the twitter, others, review and more-apps buttons are all
            // hidden, and only close remains.
            val shareEnabled = view.resources.getBoolean(R.bool.qk_share_enabled)
            // メッセージ
            val messageTextView = view.findViewById<TextView>(R.id.qk_share_menu_message)
            if (message.isEmpty()) {
                messageTextView.visibility = View.GONE
            } else {
                messageTextView.text = message
            }
            // Twitterで共有
            val twitterTextView = view.findViewById<Button>(R.id.qk_share_menu_twitter)
            // Twitter needs both sharing enabled and ShareHelper reporting the app installed.
            if (!shareEnabled || !ShareHelper.isTwitterInstalled(savedContext)) {
                twitterTextView.visibility = View.GONE
            } else {
                // The callbacks are looked up on click, and these buttons do not dismiss the
                // dialog themselves.
                twitterTextView.setOnClickListener { twitterCallback?.invoke() }
            }
            // その他で共有
            val othersTextView = view.findViewById<Button>(R.id.qk_share_menu_others)
            if (!shareEnabled) {
                othersTextView.visibility = View.GONE
            } else {
                othersTextView.setOnClickListener { othersCallback?.invoke() }
            }
            // レビュー
            val reviewTextView = view.findViewById<Button>(R.id.qk_share_menu_review)
            // For example, with cancelOnly true and sharing enabled, the dialog shows the message,
            // twitter (if installed), others, and close relabelled qk_cancel.
            if (cancelOnly || !shareEnabled) {
                reviewTextView.visibility = View.GONE
            } else {
                reviewTextView.setOnClickListener { QuizApplication.requireInstance().externalCollaborator.openReviewDialog(savedContext) }
            }
            // アプリから検索一覧表示ボタン
            val moreAppsTextView = view.findViewById<Button>(R.id.qk_share_menu_more_apps)
            if (cancelOnly || !shareEnabled) {
                moreAppsTextView.visibility = View.GONE
            } else {
                moreAppsTextView.setOnClickListener {
                    QuizApplication.requireInstance().externalCollaborator.openMoreApplications(savedContext)
                }
            }
            // 閉じる
            val closeButton = view.findViewById<Button>(R.id.qk_share_menu_close)
            if (cancelOnly) {
                closeButton.setText(R.string.qk_cancel)
            }
            // The dialog is dismissed before closeCallback runs.
            closeButton.setOnClickListener {
                dismiss()
                closeCallback?.invoke()
            }
            return view
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setView(createView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
