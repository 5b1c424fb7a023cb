/*
 * A LocalNotificationService whose init, start and destroy hooks all do nothing, so the Activity
 * or application passed in is ignored.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

class NullLocalNotificationService : LocalNotificationService {
    override fun onApplicationStart(activity: Activity) {
        // nop
    }

    override fun onApplicationDestroy(activity: Activity) {
        // nop
    }

    override fun init(application: QuizApplication, context: Context) {
        // nop
    }
}
