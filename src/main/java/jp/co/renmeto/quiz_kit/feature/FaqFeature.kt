/*
 * Checks a resource flag for the FAQ and opens the FAQ page in a custom tab, with the app's bundle
 * ID passed as the app_id query parameter.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.widget.Toast
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.ApplicationInformation

object FaqFeature {

    /**
     * Returns true if the faq feature is enabled in resources.
     */
    fun isFaqEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_faq_enabled)
    }

    /**
     * Open faq url with the app's bundle id.
     */
    fun openFaq(context: Context) {
        // When offline, a long toast is shown and nothing opens. The network check runs before the
        // URL check, so the toast appears even when the FAQ URL resource is empty.
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(
                context,
                context.getString(R.string.qk_error_feature_faq_offline_prompt_message),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        val faqUrl: String = context.getString(R.string.qk_feature_faq_url)
        // An empty FAQ URL resource stops the page from opening without any message.
        if (AppUtils.isEmpty(faqUrl)) {
            return
        }

        val url: String = context.getString(R.string.qk_feature_faq_url)
        val appInfo: ApplicationInformation = QuizKit.getInstance().getApplicationInfo()
        QuizActions.openCustomTab(context, url + "?app_id=" + appInfo.bundleID)
    }

}
