/*
 * Declares the hooks the quiz kit calls on an external integration at app start, splash, study and
 * challenge results, and in the Activity lifecycle. It also declares an init/notify pair whose
 * outcome is reported back through the delegate passed to setDelegate.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

interface ExternalCollaborator {

    fun init(context: Context)

    fun onCreateAtSplash(context: Context, caller: FragmentActivity)

    fun onCreateAtStudy(context: Context, caller: FragmentActivity)

    fun onChallengeResult(context: Context, challenge: Challenge)

    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)

    fun openReviewDialog(activity: FragmentActivity)

    fun notifyOnStudyActivity():Boolean

    fun openMoreApplications(context: Context)

    fun initExternalCollborater(context: Context, caller: Activity)

    fun notifyExternalCollborater(context: Context, caller: Activity, needCountCheck: Boolean)

    fun onResume(caller: Activity)

    fun onStart(caller: Activity)

    fun onPause(caller: Activity)

    fun finish(context: Context)

    /**
     * Passing null detaches the delegate, and the default implementation then drops its init and
     * notify reports.
     */
    fun setDelegate(delegate: ExternalCollaboratorDelegate?)
}
