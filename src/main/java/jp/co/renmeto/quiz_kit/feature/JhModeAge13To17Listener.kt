/*
 * Handles the 13–17 button of the age dialog. It turns JH mode on through applyJhModeSettings,
 * which caches and saves the choice, then resumes the waiting askAgeGroup with true.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class JhModeAge13To17Listener(
    private val continuation: Continuation<Boolean>,
    private val activity: AppCompatActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        GooglePlayJhModeFeature.applyJhModeSettings(
            this.activity,
            true
        )
        this.continuation.resume(true)
    }
}
