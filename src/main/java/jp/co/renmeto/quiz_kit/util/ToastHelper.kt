/*
 * Shows a text as a short-duration toast on the given context.
 */
package jp.co.renmeto.quiz_kit.util

import android.content.Context
import android.widget.Toast

/**
 * Shows short toasts.
 */
object ToastHelper {
    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
