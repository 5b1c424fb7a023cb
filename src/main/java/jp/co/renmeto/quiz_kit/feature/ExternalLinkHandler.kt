package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Links tapped in challenge web views */
object ExternalLinkHandler {
    /**
     * Local pages (file:, about:) stay in the web view; any other link opens outside the app and
     * returns true.
     */
    @JvmStatic
    fun handleUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        // Returning false lets the web view load the page itself.
        if (uri.scheme == "file" || uri.scheme == "about") {
            return false
        }
        // Any other scheme, such as http or mailto, goes to whichever app handles ACTION_VIEW.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        return true
    }
}
