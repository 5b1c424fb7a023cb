/*
 * Supplies a do-nothing ExternalCollaborator for subclasses to extend. Its lifecycle, splash,
 * study and result hooks are empty, and notifyOnStudyActivity answers false. The init and notify
 * calls report success to the delegate at once. Its only real work is opening a more-apps page in
 * a custom tab, with the app's bundle ID attached as a from parameter for web addresses.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

open class DefaultExternalCollaborator: ExternalCollaborator {

    override fun init(context: Context) {
    }

    override fun onCreateAtSplash(context: Context, caller: FragmentActivity) {
    }

    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
    }

    override fun onChallengeResult(context: Context, challenge: Challenge) {
    }

    override fun openReviewDialog(activity: FragmentActivity) {
    }

    override fun notifyOnStudyActivity(): Boolean {
        return false
    }

    override fun initExternalCollborater(context: Context, caller: Activity) {
        // Reports success straight to whatever getDelegate returns. If no delegate has been set
        // yet, the safe call drops the report, so setDelegate has to run before this.
        getDelegate()?.onCollaboratorInit(this, true)
    }

    override fun notifyExternalCollborater(context: Context, caller: Activity, needCountCheck: Boolean) {
        // needCountCheck is ignored, and the delegate is told the notify step finished with true.
        getDelegate()?.onCollaboratorNotify(this, true)
    }

    override fun openMoreApplications(context: Context) {
        openMoreApps(context, false)
    }

    open fun openMoreApplication(context: Context) {
        openMoreApps(context, true)
    }

    /**
     * isApp chooses between two string resources: the singular more-app one for
     * openMoreApplication and the plural more-apps one for openMoreApplications. An empty resource
     * makes the call a no-op.
     */
    fun openMoreApps(context: Context, isApp: Boolean) {
        @StringRes var urlResId = R.string.qk_more_apps_url

        if(isApp){
            urlResId = R.string.qk_more_app_url
        }

        var url: String = context.getString(urlResId)
        if (AppUtils.isEmpty(url)) {
            return
        }

        // Only values containing http get the from query appended; any other value is opened
        // unchanged.
        if(url.contains( "http")){
            url = url + "?from=" + QuizKit.getInstance().applicationInfo.bundleID
        }
        QuizActions.openCustomTab(context, url)
    }

    override fun onResume(caller: Activity) {
    }

    override fun onStart(caller: Activity) {
    }

    override fun onPause(caller: Activity) {
    }

    override fun finish(context: Context) {
    }

    open fun getDelegate(): ExternalCollaboratorDelegate? {
        return delegate
    }

    override fun setDelegate(delegate: ExternalCollaboratorDelegate?) {
        this.delegate = delegate
    }

    private var delegate: ExternalCollaboratorDelegate? = null
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
    }

}
