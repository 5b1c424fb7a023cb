/*
 * Base for cells backed by a StudyObject, adding a two-step reset confirmation on top of
 * CellViewModel's guarded click handling. The dialog reads studyObject from the subclass each time
 * it builds a message, so the name shown matches whatever the subclass returns.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Base view model for cells that show a [StudyObject].
 */
abstract class StudyObjectViewModel @JvmOverloads constructor(
    clickLocker: ClickLocker,
    requiresNetwork: Boolean = false,
    @StringRes offlineMessageResID: Int = 0,
) : CellViewModel<StudyObject>(clickLocker, requiresNetwork, offlineMessageResID) {
    /**
     * Asks whether to reset the study object and, when confirmed, resets it, saves the quiz and
     * shows a confirmation.
     */
    fun showResetDialog(context: Context) {
        // Choosing No only closes the dialog; nothing is reset or saved.
        AlertDialog.Builder(context)
            .setMessage(
                context.getString(
                    R.string.qk_settings_reset_study_object_ask,
                    studyObject.name,
                ),
            )
            .setPositiveButton(
                context.getString(R.string.qk_yes),
                object : DialogInterface.OnClickListener {
                    // which is ignored; only the positive button reaches this listener.
                    override fun onClick(
                        di: DialogInterface,
                        which: Int,
                    ) {
                        // 学習者の学習状態をクリアする
                        studyObject.reset()
                        // Saving right after the reset persists the cleared state before the done
                        // message appears.
                        QuizKit.getInstance().model.saveQuiz()
                        // The done message opens only after the reset and the save have run, as a
                        // separate dialog with a single OK button.
                        AlertDialog.Builder(context)
                            .setMessage(
                                context.getString(
                                    R.string.qk_settings_reset_study_object_done,
                                    studyObject.name,
                                ),
                            )
                            .setPositiveButton(R.string.qk_ok, null)
                            .show()
                    }
                },
            )
            .setNegativeButton(context.getString(R.string.qk_no), null)
            .show()
    }
}
