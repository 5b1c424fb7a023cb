/*
 * Local notification hooks: an init with the application, plus calls at application start and
 * destroy, each given the current Activity.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * 通知機能を定義するためのインターフェースです。
 */
interface LocalNotificationService {

    fun onApplicationStart(activity: Activity)
    fun onApplicationDestroy(activity: Activity)

    fun init(application: QuizApplication, context: Context)
}
