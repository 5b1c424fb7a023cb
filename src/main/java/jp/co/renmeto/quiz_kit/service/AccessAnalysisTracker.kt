/*
 * The analytics hook the quiz code reports to: a generic track call taking a content type and item
 * id, plus specific calls for alert shows, answers, page views and tegaki recognition results.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface AccessAnalysisTracker {
    fun init(context: Context)
    /**
     * Every specific call below can be reduced to this one, as DefaultAccessAnalysisTracker does.
     */
    fun track(contentType: String, itemId: String)
    fun trackAlertShow(pageName: String, param: String)
    fun trackAnswer(userChoice: UserChoice)
    fun trackPage(pageName: String, param: String)
    fun trackTegakiRecognition(question: Question, okng: Boolean, level: TegakiRecognitionLevel,
                               candidateChars: Array<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int)
}
