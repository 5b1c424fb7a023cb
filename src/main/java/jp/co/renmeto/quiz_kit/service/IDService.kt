/*
 * An ID service initialized with the application; fetchRemote suspends, so callers must run it in
 * a coroutine.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

interface IDService {
    fun init(application: QuizApplication, context: Context)
    val isCallFetchRemote: Boolean

    suspend fun fetchRemote(context: Context)
}
