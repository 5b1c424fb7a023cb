/*
 * Base activity for full-screen quiz screens with a toolbar, an optional footer banner ad and
 * background music. onCreate sets the window flags, inflates the subclass layout, installs the
 * toolbar as the action bar, then calls initViews and applyStyle, and adds the footer ad last.
 * Subclasses supply layoutResId, which must contain qk_toolbar and may contain qk_footer, plus
 * isFooterBannerEnabled and initViews. Pause and resume stop and restart the music, and every
 * pause, resume and start is forwarded to the application's externalCollaborator.
 */
package jp.co.renmeto.quiz_kit.activity

import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.U

/**
 * アプリ内の共通処理を実装するActivity
 */

abstract class CommonActivity : AdActivity() {

    /**
     * These lookups run on first access, so they are only valid after setContentView in onCreate.
     */
    private val toolbarLazy by lazy { findViewById<Toolbar>(R.id.qk_toolbar) }
    private val baseView by lazy { findViewById<LinearLayout>(R.id.qk_base_linear_layout) }
    /**
     * The nullable cast lets layouts without qk_footer work; every footer use is null-checked.
     */
    private val footerViewLazy by lazy { findViewById<View>(R.id.qk_footer) as ViewGroup? }

    private val isPopup by lazy {
        PopupActivityHelper.isPopupIntent(intent)
    }
    /**
     * Evaluates once, on first access, and returns 0 when there is no footer, the banner is
     * disabled or the ad spot is off; otherwise the banner height converted by U.UI.scaleDp.
     */
    private val footerBannerHeight by lazy {
        footerView ?: return@lazy 0
        if (!isFooterBannerEnabled) { return@lazy 0 }
        // Because the value is cached, a read before onCreate has created footerBannerAd stays
        // fixed at 0.
        if (QuizKit.getInstance().adManager.footerBannerAdSpot.adEnabled) U.UI.scaleDp(getFooterBannerAd()?.footerBannerHeightDp ?: 0)
        else 0
    }

    private var footerBannerAd: AdView? = null

    protected fun getFooterBannerAd(): AdView? {
        return footerBannerAd
    }

    /** フッターにバナー広告を表示するかどうか. */
    protected abstract val isFooterBannerEnabled: Boolean
    /**
     * Subclasses can turn the music off; HTMLActivity does so.
     */
    protected open val isPlayBgmEnabled = true

    /** このActivityで使用するのStyleの指定.デフォルトはnullでデフォルトスタイルを適用 */
    protected open fun getStyle(): QKStyle? {
        return null
    }

    protected abstract fun initViews()
    protected abstract val layoutResId: Int

    open fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Volume keys on these screens adjust the music stream.
        volumeControlStream = AudioManager.STREAM_MUSIC

        // requestWindowFeature must run before any content is set, so this precedes
        // setContentView.
        setupWindow()
        setContentView(layoutResId)

        // ActionBarののセットアップ
        setSupportActionBar(toolbar)
        setupActionBar()

        // 広告が無効領域の場合は非表示とする
        if (!resources.getBoolean(R.bool.qk_ad_enabled) && !resources.getBoolean(R.bool.qk_footer_view_force_enabled)) {
            // The footer is hidden only when ads are disabled and the force flag is also false;
            // with the force flag set it stays visible.
            footerView?.visibility = View.GONE
        }

        // Subclass views are set up after the toolbar exists but before the style and footer ad
        // are applied.
        initViews()

        applyStyle()

        // フッター広告の設置
        if (footerView != null) {
            // This else branch hides the footer whenever the banner is off, even if the force flag
            // kept it visible above.
            if (isFooterBannerEnabled &&
                    QuizKit.getInstance().adManager.footerBannerAdSpot.adEnabled) {
                // 広告を設置.
                (footerView as LinearLayout).gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // createAdView may return null; the footer then gets no child and keeps its
                // visibility.
                footerBannerAd = QuizKit.getInstance().adManager.footerBannerAdSpot.createAdView(this)?.apply {
                    load(this@CommonActivity)
                }

                footerBannerAd?.let {
                    // Width wraps the ad, and the height is the ad's own dp height passed through
                    // U.UI.scaleDp.
                    footerView?.addView(it, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        U.UI.scaleDp(it.footerBannerHeightDp)
                    ))
                }
            } else {
                // 広告を無効化したので非表示にする
                footerView?.visibility = View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in setupActionBar closes the screen.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    protected val toolbar : Toolbar? get() { return toolbarLazy }
    private val footerView : ViewGroup? get() { return footerViewLazy }

    override fun onPause() {
        // Music is stopped and the collaborator notified before super.onPause runs.
        GR.i().stopAllMusic()
        QuizApplication.requireInstance().externalCollaborator.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Music restarts on every resume, pairing with stopAllMusic in onPause.
        playBgm()
        QuizApplication.requireInstance().externalCollaborator.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        QuizApplication.requireInstance().externalCollaborator.onStart(this)
    }

    /**
     * Only the action bar background is styled; a null style from getStyle leaves it unchanged.
     */
    fun applyStyle() {
        getStyle()?.let { style ->
            supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, style.primaryColorResID)))
        }
    }

    open fun playBgm() {
        // Plays only when the subclass allows music and GR.i() reports sound on.
        if (isPlayBgmEnabled && GR.i().isSoundOn) {
            GR.i().playStudyBGM(applicationContext)
        }
    }
}
