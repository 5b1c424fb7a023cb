/*
 * Shows a five-star rating dialog and reports the chosen star count once. Each star ImageView gets
 * a StarClickListener that shares the fragment's awaitingAnswer flag, so only the first tap
 * counts. That tap fills the stars up to the chosen one and calls scheduleRatingCallback, which
 * waits 600 ms on the main thread, then passes the rating to ratingCallback and dismisses. The
 * close button dismisses only while no star has been tapped yet.
 */
package jp.co.renmeto.quiz_kit.external_access.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.external_access.R

class QuestionnaireDialog : DialogFragment() {
    /**
     * Receives a rating from 1 to 5. If this is null, a tap still closes the dialog but reports
     * nothing.
     */
    var ratingCallback: ((Int) -> Unit)? = null

    // ボタンが押されて画面が閉じられるまでに時間がかかるので
    // 一度閉じたフラグを持つ
    private var awaitingAnswer = true

    private class StarClickListener(
        private val dialog: Dialog,
        private val views: Array<ImageView>,
        private val owner: QuestionnaireDialog
    )
        : View.OnClickListener {
        override fun onClick(v: View) {
            if (owner.awaitingAnswer) {
                owner.awaitingAnswer = false

                // Sets the filled image on each star in order and stops at the tapped one. Tapping
                // the third star fills stars one to three and reports 3, and the stars after it
                // keep their image.
                for ((i, star) in views.withIndex()) {
                    star.setImageResource(R.drawable.baseline_star_black_36)
                    if (v == star) {
                        owner.scheduleRatingCallback(i + 1)
                        break
                    }
                }
            }
        }
    }

    fun showDialog(manager: FragmentManager) {
        super.show(manager, "QuestionnaireDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity, because !! rejects null.
        val activity = activity!!
        val dialog = Dialog(activity)

        dialog.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setContentView(R.layout.qk_fragment_questionnaire_dialog)

        val views = arrayOf<ImageView>(
                dialog.findViewById<ImageView>(R.id.evaluation_star_1),
                dialog.findViewById<ImageView>(R.id.evaluation_star_2),
                dialog.findViewById<ImageView>(R.id.evaluation_star_3),
                dialog.findViewById<ImageView>(R.id.evaluation_star_4),
                dialog.findViewById<ImageView>(R.id.evaluation_star_5)
        )
        for (i in 0 until views.size) {
            views[i].setOnClickListener(StarClickListener(dialog, views, this@QuestionnaireDialog))
        }

        dialog.findViewById<Button>(R.id.questionnaire_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // After a star tap this does nothing, so the pending delayed callback is what
                // closes the dialog.
                if (awaitingAnswer) {
                    this@QuestionnaireDialog.dialog?.let { this@QuestionnaireDialog.onDismiss(it) }
                }
            }
        })

        return dialog
    }

    private fun scheduleRatingCallback(rating: Int) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                ratingCallback?.invoke(rating)
                this@QuestionnaireDialog.dialog?.let { this@QuestionnaireDialog.onDismiss(it) }
            }
        }
                , 600
        )
    }
}
