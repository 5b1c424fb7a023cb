/*
 * Drives the launch-time review flow from a use counter kept in the default shared preferences. On
 * the third use, Japanese or Korean users get a yes/no satisfaction alert: Yes saves a
 * satisfaction flag and thanks them, and No opens the feedback dialog. On the fifth use, a
 * satisfied user gets ReviewDialog, whose buttons record a rated or a declined flag. Users in
 * other languages skip the survey and are treated as satisfied. The feedback, message and
 * review-dialog helpers are public and are also called by the other review services.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.activity.FeedbackMail
import jp.co.renmeto.quiz_kit.external_access.R
import jp.co.renmeto.quiz_kit.external_access.dialogs.ReviewDialog
import jp.co.renmeto.quiz_kit.feature.FaqFeature

object ReviewService {

    // レビューの確認を表示しても良いか
    private fun shouldShowReviewPrompt(context: Context, useCount: Int): Boolean {
        // Requires a count of exactly 5. The survey at use 3 is the only shown place that can set
        // the satisfaction flag for Japanese or Korean users before this check runs.
        return isSatisfied(context) && useCount == 5
    }

    // アンケートを表示しても良いか
    private fun shouldShowQuestionnaire(useCount: Int): Boolean {
        return isJapaneseOrKorean() && useCount == 3
    }

    // アプリの達成度が満足したか
    private fun isSatisfied(context: Context): Boolean {
        // アプリの達成度アンケートは日韓だけ
        return if (AppUtils.isJapanese() || AppUtils.isKorean()) {
            var prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.getBoolean("review_service_is_satisfaction", false)
        } else {
            // 他言語のときは常に満足していることにする
            true
        }
    }

    // アプリの達成度アンケートを表示
    private fun showSatisfactionDialog(activity: Activity) {
        AlertDialog.Builder(activity).run {
            setTitle(R.string.apk_review_service_questionnaire)
            setMessage(R.string.apk_review_service_is_satisfaction)
            setNegativeButton(R.string.qk_no, SatisfactionNoListener(activity))
            setPositiveButton(R.string.qk_yes, SatisfactionYesListener(activity))
            show()
        }
    }

    // 利用回数に応じてアンケートかレビューの確認を表示する
    fun onAppLaunched(activity: FragmentActivity) {
        // Counts other than 3 and 5 show nothing. At count 3 a user in another language sees
        // nothing either, because the questionnaire check fails and 3 is not 5.
        val useCount = incrementUseCount(activity)
        if (shouldShowQuestionnaire(useCount)) {
            showSatisfactionDialog(activity)

        }
        else if (shouldShowReviewPrompt(activity, useCount)) {
            showReviewDialog(activity)
        }
    }

    // 達成率アンケートで達成していない場合に表示
    private class FaqListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            FaqFeature.openFaq(activity)
        }
    }

    /**
     * Does the same thing as FeedbackListener. This one is attached when the FAQ button is present
     * alongside a separate cancel button.
     */
    private class FeedbackWithCancelListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            FeedbackMail.create(activity, null)
                    .send(activity)
        }
    }

    // 達成率アンケートで達成していない場合に表示
    private class FeedbackListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            FeedbackMail.create(activity, null)
                    .send(activity)
        }
    }

    /**
     * Attached as ReviewDialog's Yes listener, so it records the rated flag before the dialog
     * opens the store.
     */
    private class RateListener(private val activity: FragmentActivity) : android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            markRated(activity)
        }
    }

    //レビュー評価させない
    private class DeclineListener(private val activity: FragmentActivity) : android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            markDeclined(activity)
        }
    }

    /**
     * No leaves the satisfaction flag unset, so isSatisfied stays false for Japanese or Korean
     * users and the fifth-use review prompt is skipped.
     */
    private class SatisfactionNoListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            showFeedbackDialog(activity)
        }

    }

    private class SatisfactionYesListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            markSatisfied(activity)

            showMessage(activity, R.string.apk_review_service_message)
        }
    }


    // 評価をしたことを記録
    private fun markRated(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean("review_service_is_rated", true)
        editor.apply()
    }

    // 評価をしないことを記録
    private fun markDeclined(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean("review_service_is_declined", true)
        editor.apply()
    }

    //アプリ達成度アンケートに満足していることを記録
    private fun markSatisfied(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean("review_service_is_satisfaction", true)
        editor.apply()
    }

    // アプリ利用数を取得
    fun getUseCount(context: Context): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to 0 when nothing has been stored, so the first increment returns 1.
        return prefs.getInt("review_service_use_count", 0)
    }

    // アプリの使用数を増やす
    fun incrementUseCount(context: Context): Int {
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so a later getUseCount in the same process sees it.
        val ret = getUseCount(context) + 1
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putInt("review_service_use_count", ret)
        editor.apply()

        return ret
    }

    fun isJapaneseOrKorean(): Boolean {
        return AppUtils.isJapanese() || AppUtils.isKorean()
    }

    // 星5以外のときにフィードバックのアンケートを表示
    fun showFeedbackDialog(context: Activity) {
        AlertDialog.Builder(context).run {
            setTitle(R.string.apk_review_service_thanks)
            setMessage(R.string.apk_review_service_your_feedback_is_cheer)
            // FAQ を表示
            if (FaqFeature.isFaqEnabled(context)) {
                setPositiveButton(R.string.qk_feature_faq, FaqListener(context))
                setNegativeButton(R.string.apk_review_service_feedback_about_on_dissatisfaction, FeedbackWithCancelListener(context))
                setNeutralButton(R.string.qk_cancel, null)
            }
            // フィードバックメール
            else {
                setPositiveButton(R.string.apk_review_service_feedback_about_on_dissatisfaction, FeedbackListener(context))
                setNegativeButton(R.string.qk_cancel, null)
            }
            show()
        }
    }

    // 評価確認
    fun showReviewDialog(activity: FragmentActivity) {
        // RateListener and DeclineListener only store flags. Opening the store and dismissing are
        // done by ReviewDialog itself.
        val fragment = ReviewDialog()
        fragment.yesListener = RateListener(activity)
        fragment.noListener = DeclineListener(activity)

        fragment.showDialog(activity.supportFragmentManager)
    }

    // 星５
    fun showMessage(context: Activity, msgId: Int) {
        // A thanks alert whose OK button only closes it. The caller supplies the message resource.
        AlertDialog.Builder(context).run {
            setTitle(R.string.apk_review_service_thanks)
            setMessage(msgId)
            setPositiveButton(R.string.qk_ok, null)
            show()
        }
    }

}
