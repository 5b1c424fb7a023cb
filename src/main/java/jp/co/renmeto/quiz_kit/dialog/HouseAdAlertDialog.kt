/*
 * Shows a house ad in a custom, title-less dialog. The caller sets ad and then calls showAd.
 * onCreateDialog then fills the icon and message from that ad and wires the two buttons.
 * onActivityCreated runs once the dialog exists and resizes its window. When ad is null, the icon
 * gets resource 0, the message is null, and the positive button only dismisses.
 */
package jp.co.renmeto.quiz_kit.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.HouseAd

class HouseAdAlertDialog : DialogFragment() {
    /**
     * ハウス広告！！
     */    var ad: HouseAd? = null

    /**
     * 表示
     * @param manager フラグメントマネージャ
     */    fun showAd(manager: FragmentManager) {
        // The tag is the Class string, such as "class " followed by the full class name.
        super.show(manager, HouseAdAlertDialog::class.java.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 幅
        val controlWidth = (resources.displayMetrics.widthPixels * 0.86).toInt()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.width = controlWidth
                window.attributes = params
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment is not attached to a context when the dialog is built.
        val context = context!!
        val dialog = Dialog(context)
        val window = dialog.window
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            // The transparent window background leaves only what the layout itself draws visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(R.layout.qk_fragment_house_ad_alert)
        // Each cast throws if the layout lacks the id, since findViewById then returns null.
        val iconImageView = dialog.findViewById(R.id.icon_ImageView) as ImageView
        iconImageView.setImageResource(if (ad != null) ad!!.alertResId else 0)
        val messageTextView = dialog.findViewById(R.id.message_TextView) as TextView
        messageTextView.text = if (ad != null) ad!!.buildLabel(false) else null
        val positiveButton = dialog.findViewById(R.id.positive_button) as Button
        positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // ad is read at click time, so it reflects any value set after the dialog was
                // built.
                if (ad != null) {
                    ad!!.launchApp(context)
                }
                // The dialog dismisses whether or not an ad was launched.
                dialog.dismiss()
            }
        })
        val negativeButton = dialog.findViewById(R.id.negative_button) as Button
        negativeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
