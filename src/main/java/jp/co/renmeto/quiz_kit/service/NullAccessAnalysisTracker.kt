/*
 * Accepts every AccessAnalysisTracker call and does nothing, so code can hold a tracker without
 * null checks. Unlike DefaultAccessAnalysisTracker, it overrides each specific call itself instead
 * of routing it through track, so no call builds an item id string.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class NullAccessAnalysisTracker : AccessAnalysisTracker {
    override fun init(context: Context) {
        // noop
    }

    override fun track(contentType: String, itemId: String) {
        // noop
    }

    override fun trackAlertShow(pageName: String, param: String) {
        // noop
    }

    override fun trackAnswer(userChoice: UserChoice) {
        // noop
    }

    override fun trackPage(pageName: String, param: String) {
        // noop
    }

    override fun trackTegakiRecognition(question: Question, okng: Boolean, level: TegakiRecognitionLevel,
                                        candidateChars: Array<String>, strokeCount: Int, isShowAnswer: Boolean,
                                        batsuCount: Int) {
        // noop
    }

}
