/*
 * Builds a support email and sends it through the system chooser. The companion's create gathers
 * device, OS, WebView and app version details, plus the location of an optional question, into a
 * formatted body. It reads the recipient and subject from string resources, using platformVersion
 * to put the version name into the subject. It then returns an instance whose send wraps those
 * three values in a mail intent.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.core.content.pm.PackageInfoCompat
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

/**
 * フィードバックメール
 */
class FeedbackMail(private val to: String, private val subject: String, private val body: String) {
  /**
   * メール送信
   */
  fun send(activity: Activity) {
    // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle email, while
    // the recipient travels in EXTRA_EMAIL instead of the URI.
    val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))

    // 問い合わせ先
    mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))

    // 件名
    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

    // 本文
    mailIntent.putExtra(Intent.EXTRA_TEXT, body)

    // メール送信
    activity.startActivity(Intent.createChooser(mailIntent, subject))
  }

  companion object MailFactory {
    /**
     * A null question returns an empty string, so the second %s in the body format simply
     * disappears. Otherwise it returns two newline-terminated lines, e.g.
     * "QuestionID:12\nQuetionPath:Math > Algebra > Quiz 3\n", with the path built from subject,
     * category and quiz names.
     */
    private fun buildQuestionInfo(question: Question?): String {
      if (question == null) return ""
      val categoryChain = mutableListOf<String>()
      categoryChain.add(question.quizCategory.subject.name)
      categoryChain.add(question.quizCategory.name)
      // The quiz level is appended only when the question belongs to one, so the path can have two
      // or three parts.
      if (question.quiz != null) {
        categoryChain.add(question.quiz!!.name)
      }
      return java.lang.String.format(
        "QuestionID:%s\nQuetionPath:%s\n",
        question.id,
        categoryChain.joinToString(" > ")
      );
    }

    /**
     * Returns "versionName longVersionCode" of the installed "com.google.android.webview" package,
     * or "NotFound" when the lookup throws NameNotFoundException.
     */
    private fun webViewVersion(context: Context): String {
      return try {
        val system = context.packageManager.getPackageInfo("com.google.android.webview", 0)
        if (system != null) {
          "${system.versionName} ${PackageInfoCompat.getLongVersionCode(system)}"
        } else {
          "NotFound"
        }
      } catch (e: PackageManager.NameNotFoundException) {
        "NotFound"
      }
    }

    /**
     * Constructs a throwaway WebView only to read its default user agent string, which is reported
     * separately from the system WebView package version.
     */
    fun create(context: Context, question: Question?): FeedbackMail {
      // メールの情報を作成

      // デバイス名
      val model = "${Build.BRAND}${Build.MANUFACTURER}${Build.MODEL}${Build.PRODUCT}"

      // OSバージョン
      val os = Build.VERSION.RELEASE ?: ""

      // SystemWebViewバージョン
      val systemWebView = webViewVersion(context)

      // WebViewバージョン(UserAgentから取得)
      val wv = WebView(context).settings?.userAgentString ?: ""

      // アプリ名(android + プラットフォーム名 + アプリVersion)
      val appNameVersion = context.getString(R.string.qk_app_name) +
        "(android " + U.UI.platformName + ",${platformVersion("Ver")})"

      // 問い合わせ先
      val to = context.getString(R.string.qk_mail_to)

      // 件名
      val subject = context.getString(R.string.qk_mail_inquiry_subject, appNameVersion)

      // アプリバージョン
      val versionName = QuizKit.getInstance().applicationInfo.versionName
      val versionCode = QuizKit.getInstance().applicationInfo.versionCode
      // Joined as name and code, e.g. "1.2.0/15".
      val appVersion = "${versionName}/${versionCode}"

      // 本文
      val body = java.lang.String.format(
        Locale.ENGLISH,
        "%s\n%sDevice:%s\nandroid:%s\nSystemWebView:%s\nWebView:%s\nApp:%s\nVersion:%s",
        context.getString(R.string.qk_mail_inquiry_body),
        buildQuestionInfo(question),
        model,
        os,
        systemWebView,
        wv,
        U.UI.platformName,
        appVersion
      )

      return FeedbackMail(to, subject, body)
    }

    /**
     * With the "Ver" prefix used by create, a version name of 1.2.0 gives "Ver1.2.0", so the
     * subject argument reads like "AppName(android <platform>,Ver1.2.0)".
     */
    fun platformVersion(prefix: String): String {

      return prefix + QuizKit.getInstance().applicationInfo.versionName
    }
  }
}
