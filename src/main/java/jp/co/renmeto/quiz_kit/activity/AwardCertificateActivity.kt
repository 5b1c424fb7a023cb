/*
 * Shows an award certificate full-screen from a parcelable certificate in the launching intent,
 * optionally updated with a serializable info extra before its view is built. Tapping the
 * certificate opens a ShareMenuDialog whose callbacks share the certificate as text plus an image
 * made from the same view, or finish the screen. A main-looper handler schedules a sound at 100 ms
 * and a tap hint toast at 10 s; onPause cancels only the toast.
 */
package jp.co.renmeto.quiz_kit.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.dialog.ShareMenuDialog
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

/**
 * 表彰状のViewを表示するActivity.
 */

class AwardCertificateActivity: AppCompatActivity() {
    /**
     * Both delayed tasks run on the UI thread through this handler, so they can show toasts
     * without switching threads.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var certificate: AwardCertificate? = null
    private var certificateView: View? = null

    /**
     * Kept as a field because removeCallbacks in onPause matches this exact Runnable instance; an
     * inline lambda could not be cancelled.
     */
    private val tapToNextToast = Runnable {
        Toast.makeText(this@AwardCertificateActivity,
                R.string.qk_tap_to_next,
                Toast.LENGTH_LONG).show()
    }

    /**
     * The image is built from certificateView, which onCreate sets before the click listener can
     * fire, so the dialog callbacks always see a non-null view.
     */
    private fun shareCertificate(type: ShareType) {
        ShareHelper.shareWithImage(
                this,
                type,
                getString(R.string.qk_all_questions_cleared_award_certificate_share_title),
                certificate!!.getShareMessage(this),
                certificate!!.buildShareImageFrom(certificateView))
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The certificate extra is required: every later use dereferences it with !!, so a launch
        // without it throws a NullPointerException in onCreate.
        certificate = intent.getParcelableExtra(KEY_CERTIFICATE)

        val serializable = intent.getSerializableExtra(KEY_CERTIFICATE_INFO)
        AppUtils.cast<AwardCertificateInfo>(serializable)
        // showCertificate (the trial subject's certificate) puts no info extra: then none is set.
        val certificateInfo = serializable as AwardCertificateInfo?
        if (certificateInfo != null) certificate!!.setCurrentAwardCertificateInfo(certificateInfo)
        // Runs after any info has been set, so buildView sees the certificate's final state.
        certificateView = certificate!!.buildView(this)
        setContentView(certificateView)
        certificateView!!.setOnClickListener {
            val shareMenu = ShareMenuDialog()
            // The notification message goes into the dialog only when the launcher set this flag
            // to true; it defaults to false.
            if (intent.getBooleanExtra(KEY_HAS_TEACHING_MESSAGE, false)) {
                shareMenu.message = certificate!!.getNotificationMessage(this@AwardCertificateActivity)
            }
            shareMenu.twitterCallback = { shareCertificate(ShareType.Twitter) }
            shareMenu.othersCallback = { shareCertificate(ShareType.Others) }
            shareMenu.closeCallback = { finish() }
            shareMenu.show(supportFragmentManager, "ShareMenuDialogFragment")
        }

        // The hint appears 10000 ms (10 s) after creation unless onPause removes it first.
        handler.postDelayed(tapToNextToast, 10000)

        handler.postDelayed({
            // Uses applicationContext so the delayed call does not depend on this activity still
            // being alive.
            GR.i().play(applicationContext, certificate!!.soundResID(), GR.i().volumeSE)
        }, 100)
    }

    override fun onPause() {
        super.onPause()
        // Only the hint is removed; the 100 ms sound task stays queued if the screen pauses before
        // it runs.
        handler.removeCallbacks(tapToNextToast)
    }

    companion object {
        private val KEY_CERTIFICATE = "jp.co.renmeto.quiz_kit.award_certificate"
        private val KEY_CERTIFICATE_INFO = "jp.co.renmeto.quiz_kit.award_certificate_info"
        private val KEY_HAS_TEACHING_MESSAGE = "jp.co.renmeto.quiz_kit.award_certificate_has_message"
    }
}
