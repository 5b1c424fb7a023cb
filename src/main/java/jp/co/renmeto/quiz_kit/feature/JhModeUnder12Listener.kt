/*
 * Handles the under-12 button of the age dialog by showing a second, non-cancelable notice.
 * askAgeGroup stays suspended until that notice's OK button is tapped.
 */
package jp.co.renmeto.quiz_kit.feature

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.quiz_kit.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class JhModeUnder12Listener(
    private val continuation: Continuation<Boolean>,
    private val activity: AppCompatActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this.activity)
        builder
            .setMessage(R.string.qk_feature_google_play_policy_jh_mode_age_12_minus_cannot_use)
            .setPositiveButton(
                R.string.qk_ok,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // Resumes with false and saves nothing, so no setting is cached and the
                        // age dialog appears again on the next askAgeGroup call.
                        this@JhModeUnder12Listener.continuation.resume(false)
                    }
                })
            .setCancelable(false)
            .show()
    }
}
