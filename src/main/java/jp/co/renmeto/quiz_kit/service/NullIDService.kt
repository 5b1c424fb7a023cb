/*
 * An IDService whose init and fetchRemote do nothing, and whose isCallFetchRemote is always false.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

class NullIDService : IDService {
    override val isCallFetchRemote: Boolean
        get() = false

    override fun init(application: QuizApplication, context: Context) {
        // nop
    }

    /**
     * Returns at once without suspending.
     */
    override suspend fun fetchRemote(context: Context) {
        // nop
    }
}
