package jp.co.renmeto.app_kit

import android.provider.Settings

import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * 端末の識別子。チャレンジ結果IDの先頭に使う。
 */
object AppInviteUtils {

    val android_id: String
        get() = Settings.Secure.getString(QuizApplication.requireInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
