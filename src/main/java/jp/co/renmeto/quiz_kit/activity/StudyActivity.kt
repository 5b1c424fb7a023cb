/*
 * Provides the shared base for study screens, switching behaviour on isFinishScreen. In finish
 * mode the toolbar navigation icon opens StarMenuDialog, the back key can open
 * FinishInterstitialDialog, and onDestroy notifies the local notification service. In other modes
 * the toolbar shows a plain up arrow. The options menu holds a sound toggle whose icon is redrawn
 * only through invalidateOptionsMenu, which leads to onPrepareOptionsMenu; toggling the sound and
 * playBgm both call it. Both nested dialogs build their content from resource booleans and the
 * QuizKit model, hiding each entry whose feature is off.
 */
package jp.co.renmeto.quiz_kit.activity

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.ExternalLinkHandler
import jp.co.renmeto.quiz_kit.feature.FaqFeature
import jp.co.renmeto.quiz_kit.feature.ResultSoundChecker
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util.U
import java.util.Locale

abstract class StudyActivity : CommonActivity() {
    /**
     * Set by each subclass; read by setupActionBar, onDestroy and onKeyDown to choose
     * finish-screen behaviour.
     */
    protected abstract val isFinishScreen: Boolean

    override fun setupActionBar() {
        // In finish mode the navigation slot shows a settings icon that opens the star menu, and
        // the early return keeps home-as-up disabled so the arrow does not appear as well.
        if (isFinishScreen) {
            toolbar!!.setNavigationIcon(R.drawable.ic_settings_white_24dp)
            toolbar!!.setNavigationOnClickListener {
                val menuDialog = StarMenuDialog()
                // Each tap creates a new dialog with empty arguments; showFinishDialog shows its
                // dialog under the same "menuDialog" tag.
                menuDialog.arguments = Bundle()
                menuDialog.show(supportFragmentManager, "menuDialog")
            }
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            return
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun showFinishDialog() {
        val dialog = FinishInterstitialDialog()
        dialog.arguments = Bundle()
        dialog.show(supportFragmentManager, "menuDialog")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qk_study_menu, menu)
        return true
    }

    override fun playBgm() {
        super.playBgm()
        // Makes onPrepareOptionsMenu run again, so the sound icon matches the state after the
        // music starts.
        invalidateOptionsMenu()
    }

    override fun onDestroy() {
        // Only the finish-screen activity reports its destruction to the local notification
        // service, and it does so before the superclass teardown.
        if (isFinishScreen) {
            QuizApplication.requireInstance().localNotificationService.onApplicationDestroy(this)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isFinishScreen) {
            // When the finish interstitial flag is off, every key, including back, goes to the
            // default handling.
            if (!resources.getBoolean(R.bool.qk_feature_finish_interstitial_enabled)) {
                return super.onKeyDown(keyCode, event)
            }

            // Returning true consumes back, so the activity stays open and the interstitial
            // appears instead; other keys fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showFinishDialog()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_sound_onoff) {
            // When a result sound exists, the item opens the sound settings screen and the on/off
            // state is left unchanged here.
            if (ResultSoundChecker.hasResultSound()) {
                SettingsActivity.launchSoundSettings(this)
            } else {
                // Toggles first, then reads the new state, so BGM is started or stopped to match
                // it. invalidateOptionsMenu then swaps the icon.
                GR.i().toggleSoundOn(applicationContext)

                if (GR.i().isSoundOn) {
                    GR.i().playStudyBGM(applicationContext)
                } else {
                    GR.i().stopBGM()
                }

                invalidateOptionsMenu()
            }
        }

        // The superclass result is returned even when the sound item was handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val soundToggleMenuItem = menu.findItem(R.id.qk_menu_sound_onoff)
        // The null check covers a menu without the sound item. Returning true below keeps the menu
        // displayed.
        if (soundToggleMenuItem != null) {
            soundToggleMenuItem.setIcon(
                    if (GR.i().isSoundOn)
                        R.drawable.ic_volume_up_white_24dp
                    else
                        R.drawable.ic_volume_off_white_24dp)
        }

        return true
    }

    /**
     * Menu dialog whose content is a custom view. Each button runs its action and then dismisses
     * the dialog, and Cancel only dismisses.
     */
    class StarMenuDialog : DialogFragment() {
        /**
         * Each optional entry is either wired with a listener or set to GONE, depending on a
         * resource boolean or feature check, so the layout collapses around hidden rows.
         */
        private fun createMenuView(): View {
            val layout = LayoutInflater.from(getActivity()).inflate(R.layout.qk_star_menu_dialog, null) as LinearLayout
            // Without an attached activity, an empty View is returned and no entries are wired.
            val activity = getActivity() ?: return View(getContext())

            val resources = activity.resources
            val model = QuizKit.getInstance().model
            val certificate = model!!.awardCertificate
            if (certificate != null) {
                val btnCertificate = layout.findViewById<View>(R.id.qk_star_menu_award_certificate) as Button
                if (certificate!!.hasGallery()) {
                    val partitions = certificate!!.isAcquiredArray
                    // Counts true entries. For example, [true, false, true] makes the label read
                    // its original text followed by " 2/3" and the suffix.
                    var numberOfAcquired = 0
                    for (i in partitions.indices) {
                        if (partitions[i]) {
                            numberOfAcquired++
                        }
                    }

                    btnCertificate.setText(btnCertificate.getText().toString() + " " + numberOfAcquired + "/" + partitions.size + " 獲得")
                }

                // The certificate entry stays visible with or without a gallery; only the label
                // differs.
                btnCertificate.setOnClickListener {
                    AwardCertificateLauncher.showCertificateOrGallery(activity, certificate!!, false, true, false)
                    dismiss()
                }
            } else {
                layout.findViewById<View>(R.id.qk_star_menu_award_certificate).visibility = View.GONE
            }

            if (resources.getBoolean(R.bool.qk_share_enabled)) {
                layout.findViewById<View>(R.id.qk_star_menu_cheer_with_review).setOnClickListener {
                    QuizApplication.requireInstance().externalCollaborator.openReviewDialog(activity)
                    dismiss()
                }

                layout.findViewById<View>(R.id.qk_star_menu_recommend).setOnClickListener {
                    QuizActions.shareApp(activity)
                    dismiss()
                }
            } else {
                layout.findViewById<View>(R.id.qk_star_menu_cheer_with_review).visibility = View.GONE
                layout.findViewById<View>(R.id.qk_star_menu_recommend).visibility = View.GONE
            }

            layout.findViewById<View>(R.id.qk_star_menu_settings).setOnClickListener {
                SettingsActivity.launchSettings(activity)
                dismiss()
            }

            if (FaqFeature.isFaqEnabled(activity)) {
                layout.findViewById<View>(R.id.qk_star_menu_faq).setOnClickListener {
                    FaqFeature.openFaq(activity)
                    dismiss()
                }
            } else {
                layout.findViewById<View>(R.id.qk_star_menu_faq).visibility = View.GONE
            }

            if (resources.getBoolean(R.bool.qk_settings_inquiry)) {
                layout.findViewById<View>(R.id.qk_star_menu_inquiry).setOnClickListener {
                    QuizActions.showInquiryDialog(activity, null)
                    dismiss()
                }
            } else {
                layout.findViewById<View>(R.id.qk_star_menu_inquiry).visibility = View.GONE
            }

            // The first id becomes the button text. The listener passes the first two ids to
            // showAlert, and an empty array hides the button.
            val trademarkResIds = AppUtils.getTrademarkResIds(activity)
            val trademark = layout.findViewById<View>(R.id.qk_star_menu_trademark) as Button
            if (trademarkResIds!!.size > 0) {
                trademark.setText(trademarkResIds[0])
                trademark.setOnClickListener {
                    QuizActions.showAlert(activity, trademarkResIds[0], trademarkResIds[1])
                    dismiss()
                }
            } else {
                trademark.visibility = View.GONE
            }

            if (resources.getBoolean(R.bool.qk_developer_privacy_policy_enabled)) {
                // Read once while building the view and captured by the listener, so it chooses
                // between the in-app screen and the browser.
                val isOpenInApp = resources.getBoolean(R.bool.qk_developer_privacy_policy_open_in_app)
                layout.findViewById<View>(R.id.qk_star_menu_developer_privacy_policy).setOnClickListener {
                    if (isOpenInApp) {
                        QuizActions.showPrivacyPolicy(activity)
                    } else {
                        QuizActions.openPrivacyPolicyInBrowser(activity)
                    }
                    dismiss()
                }
            } else {
                layout.findViewById<View>(R.id.qk_star_menu_developer_privacy_policy).visibility = View.GONE
            }

            layout.findViewById<View>(R.id.qk_star_menu_cancel).setOnClickListener { dismiss() }

            return layout
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(getActivity())
            builder.setView(createMenuView())
            val alertDialog = builder.create()
            // The window background is made transparent so that only the inflated layout's own
            // drawing shows around the menu.
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            return alertDialog
        }
    }

    /**
     * Full-screen dimmed dialog shown on back from the finish screen. onCreateDialog supplies a
     * styled Dialog, and onCreateView fills progress, banner, recommend and close in that order.
     * onActivityCreated then adjusts the window after the view exists.
     */
    class FinishInterstitialDialog : DialogFragment() {

        /**
         * API 21〜22 のとき、WebView に渡す Context の Configuration を上書く。
         */
        private fun wrapContextForApi21(context: Context?): Context? {
            // The range is inclusive, so both API 21 and 22 get a context built from a fresh,
            // empty Configuration; all other levels use the context as given.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                val configuration = Configuration()
                return context?.createConfigurationContext(configuration)
            } else {
                return context
            }
        }

        private fun setupBannerAd(root: ViewGroup) {
            // With ads disabled the banner area is left as the layout defines it. Otherwise it is
            // made visible, but a WebView is added only when the finish banner flag is also on.
            if (!QuizKit.getInstance().adManager.enabled) {
                return
            }

            val bannerAdArea = root.findViewById<View>(R.id.qk_finish_interstitial_ad) as LinearLayout
            bannerAdArea.visibility = if (QuizKit.getInstance().adManager.enabled) View.VISIBLE else View.GONE

            if (!resources.getBoolean(R.bool.qk_feature_finish_banner_enabled)) {
                return
            }

            if (!QuizKit.getInstance().adManager.enabled) {
                return
            }

            // The WebView box is 300 by 250, passed through U.UI.scaleDp.
            val layoutParams = LinearLayout.LayoutParams(U.UI.scaleDp(300), U.UI.scaleDp(250))
            val context = wrapContextForApi21(getContext())
            if (context != null) {
                val webView = WebView(context)

                // WebView へ一部機能を Enable にする。
                val settings = webView.settings
                settings.setJavaScriptEnabled(true)
                settings.setAllowUniversalAccessFromFileURLs(true)

                var url = context.getString(R.string.qk_more_apps_challenge_result_url)
                // The app_id query is appended only when the string contains "http", giving url +
                // "?app_id=" + bundleID. Any other value is loaded unchanged.
                if (url.contains("http")) {
                    val appInfo = QuizKit.getInstance().applicationInfo
                    url = url + "?app_id=" + appInfo!!.bundleID
                }

                webView.loadUrl(url)
                // Link taps inside the banner are then routed through FinishWebViewClient.
                webView.setWebViewClient(FinishWebViewClient())
                bannerAdArea.addView(webView, layoutParams)
            }
        }

        private fun setupCloseButton(root: ViewGroup) {
            val btnClose = root.findViewById<View>(R.id.qk_finish_interstitial_close_app)
            btnClose.setOnClickListener {
                // Ends the activity and removes its task. If the fragment is already detached,
                // activity is null and nothing happens.
                activity?.finishAndRemoveTask()
            }
        }

        private fun setupRecommendButton(root: ViewGroup) {
            if (getContext()!!.resources.getBoolean(R.bool.qk_share_enabled)) {
                root.findViewById<View>(R.id.qk_finish_interstitial_recommend)
                        .setOnClickListener { QuizActions.shareApp(activity!!) }
            } else {
                root.findViewById<View>(R.id.qk_finish_interstitial_recommend).visibility = View.GONE
            }
        }

        private fun setupProgress(root: ViewGroup) {
            val appInfo = QuizKit.getInstance().applicationInfo
            // The app type decides whether the progress block is filled or its three views are
            // hidden.
            val isFinishDialogProgressEnabled = appInfo!!.appType.isFinishDialogProgressEnabled
            if (isFinishDialogProgressEnabled) {
                val count = QuizKit.getInstance().model!!.questionsCount
                val clearedCount = QuizKit.getInstance().model!!.clearedQuestionsCount

                // For example, 20 cleared of 50 shows "20 / 50". The line below then formats the
                // remaining 30 into the award string, unless all questions are cleared.
                val progress = String.format(Locale.JAPAN, "%d / %d", clearedCount, count)
                (root.findViewById<View>(R.id.qk_finish_interstitial_progress) as TextView).text = progress

                val model = QuizKit.getInstance().model
                val progressUntil: String
                if (model!!.isAllQuestionsCleared) {
                    progressUntil = activity!!.getString(R.string.qk_finish_interstitial_completed)
                } else {
                    progressUntil = String.format(
                            Locale.JAPAN,
                            activity!!.getString(R.string.qk_finish_interstitial_to_get_award_certificate),
                            count - clearedCount)
                }

                (root.findViewById<View>(R.id.qk_finish_interstitial_progress_until) as TextView)
                        .text = progressUntil

                val progressBar = root.findViewById<View>(R.id.qk_finish_interstitial_progress_bar) as ProgressBar
                // The max is set before animating so the target value is measured against the
                // question count.
                progressBar.max = count
                // With a single value, ofInt animates from the bar's current progress to
                // clearedCount. It runs 600 ms and starts after a 600 ms delay.
                val progressBarAnimator = ObjectAnimator.ofInt(progressBar, "progress", clearedCount)
                progressBarAnimator.duration = 600
                progressBarAnimator.startDelay = 600
                progressBarAnimator.interpolator = DecelerateInterpolator()
                progressBarAnimator.start()
            } else {
                root.findViewById<View>(R.id.qk_finish_interstitial_progress).visibility = View.GONE
                root.findViewById<View>(R.id.qk_finish_interstitial_progress_until).visibility = View.GONE
                root.findViewById<View>(R.id.qk_finish_interstitial_progress_bar).visibility = View.GONE
            }
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // Touches outside do not close the dialog. Only the close button or other dismissals
            // end it.
            val dialog = getDialog()!!
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            val windowAttributes = window?.attributes

            // A dimAmount of 1 dims the activity behind fully. The assignment on the next line
            // replaces all window flags with just dim-behind and fullscreen.
            windowAttributes?.dimAmount = 1f
            windowAttributes?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_FULLSCREEN

            // The modified attributes are reassigned so the window applies them.
            dialog.window?.attributes = windowAttributes
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The dialog's look comes from the qk_finish_interstitial style, not from an
            // AlertDialog frame.
            return Dialog(getContext()!!, R.style.qk_finish_interstitial)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Inflated with a null parent, so layout_ attributes on the XML root are not applied.
            // The setup steps below only touch views inside root.
            val root = LayoutInflater.from(getActivity()).inflate(R.layout.qk_finish_interstitial, null) as ViewGroup

            setupProgress(root)
            setupBannerAd(root)
            setupRecommendButton(root)
            setupCloseButton(root)

            return root
        }
    }

    /**
     * Opens the links of the finish banner page in an external app instead of the small WebView.
     */
    class FinishWebViewClient : WebViewClient() {
        /**
         * Returning true from the handler stops the WebView from loading the URL itself; returning
         * false lets the WebView load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                ExternalLinkHandler.handleUrl(view.context, url)
    }
}
