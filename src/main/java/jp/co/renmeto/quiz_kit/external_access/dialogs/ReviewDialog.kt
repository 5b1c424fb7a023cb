/*
 * Asks the user whether to review the app. Its Yes and No buttons first call the optional
 * yesListener or noListener set by the caller and then dismiss. Yes also opens the app's Play
 * Store page through a market URI built from the activity's package name. When no installed
 * activity can handle that URI, it shows a confirmation dialog with a message resource and an OK
 * button instead.
 */
package jp.co.renmeto.quiz_kit.external_access.dialogs

import android.app.Dialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.dialog.ConfirmationDialogFragment
import jp.co.renmeto.quiz_kit.external_access.R

class ReviewDialog
    : DialogFragment()
{
    var yesListener: View.OnClickListener? = null
    var noListener: View.OnClickListener? = null

    fun showDialog(manager: FragmentManager){
        super.show(manager, "ReviewDialog")
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: FragmentActivity = activity!!

        val dialog = Dialog(activity)

        dialog.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setContentView(R.layout.qk_fragment_review_dialog)

        dialog.findViewById<Button>(R.id.review_yes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The caller's listener runs before the store check, so it is notified even when
                // no store app is found.
                yesListener?.onClick(v)

                val str = String.format("market://details?id=%s", activity.packageName)
                val uri: Uri = Uri.parse(str)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val resolves: List<ResolveInfo> = activity.packageManager.queryIntentActivities(intent, 0)
                // Checking the resolved list first keeps startActivity from being called with an
                // intent that no activity can handle.
                if (0 < resolves.size) {
                    activity.startActivity(intent)
                } else {
                    ConfirmationDialogFragment().run {
                        setMessageResId(R.string.qk_review_service_enable_google_play)
                        setPositiveButton(R.string.qk_ok, null)
                        showConfirmation(activity.supportFragmentManager)
                    }
                }
                this@ReviewDialog.onDismiss(dialog)
            }
        })

        dialog.findViewById<Button>(R.id.review_no).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                noListener?.onClick(v)
                this@ReviewDialog.onDismiss(dialog)
            }
        })

        return dialog
    }

}
