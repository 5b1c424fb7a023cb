/*
 * Shows a page in a WebView using a title and URL taken from intent extras, with the footer banner
 * on and no background music. Subclasses can adjust the WebView through onBeforeLoad and
 * getWebView.
 */
package jp.co.renmeto.quiz_kit.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.R

@SuppressLint("SetJavaScriptEnabled")
open class HTMLActivity : CommonActivity() {
    private var webView: WebView? = null

    override val layoutResId: Int
        get() {
            return R.layout.qk_html
        }

    override fun initViews() {
    }

    override val isFooterBannerEnabled: Boolean
        get() = true
    override val isPlayBgmEnabled: Boolean
        get() {
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")
            // A missing URL extra loads an empty string.
            val url = intent.getStringExtra("jp.co.renmeto.quiz_kit.url") ?: ""
            val wvHtml = findViewById<View?>(R.id.qk_html) as WebView
            webView = wvHtml
            // Called after the webView field is set and before loading, so subclass code can reach
            // the view through getWebView.
            onBeforeLoad()
            wvHtml.loadUrl(url)
            wvHtml.settings.javaScriptEnabled = true
        }
    }

    protected fun getWebView(): WebView? {
        return webView
    }

    protected open fun onBeforeLoad() {}
}
