/*
 * Turns each specific tracking call into the generic track call with a fixed content type and a
 * comma-joined item id, and leaves track itself to a subclass. init must run first: it reads a
 * boolean resource that gates tegaki recognition tracking, which stays off until then.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class DefaultAccessAnalysisTracker : AccessAnalysisTracker {
    companion object {
        const val CONTENT_TYPE_ALERT_SHOW = "alert_show"
        const val CONTENT_TYPE_PAGE = "page"
        const val CONTENT_TYPE_ANSWER = "answer"
        const val TEGAKI_RECOGNITION = "tegaki_recognition"
    }

    private var isTrackTegakiRecognition = false

    override fun init(context: Context) {
        isTrackTegakiRecognition = context.resources.getBoolean(R.bool.qk_access_analysis_tracker_is_track_tegaki_recogonition)
    }

    override fun trackAlertShow(pageName: String, param: String) {
        track(CONTENT_TYPE_ALERT_SHOW, pageName + "," + param)
    }

    override fun trackAnswer(userChoice: UserChoice) {
        track(CONTENT_TYPE_ANSWER, userChoice.question.id + "," + userChoice.answerKind.intValue)
    }

    override fun trackPage(pageName: String, param: String) {
        track(CONTENT_TYPE_PAGE, pageName + "," + param)
    }

    /**
     * リソース設定で有効な場合のみ、手書き認識の結果をカンマ区切りで送信します。
     */
    override fun trackTegakiRecognition(question: Question, okng: Boolean, level: TegakiRecognitionLevel,
                                        candidateChars: Array<String>, strokeCount: Int, isShowAnswer: Boolean,
                                        batsuCount: Int) {
        if (isTrackTegakiRecognition) {
            val okOrNg = if (okng) "ok" else "ng"
            val showAnswerText = if (isShowAnswer) "true" else "false"
            // Example: question id q1 marked ok, level value 2, 5 strokes, answer not shown,
            // batsuCount 0 and candidates [a, b] give q1,ok,<answer>,2,5,false,0,ab; the
            // candidates are joined with no separator, so they form one last field.
            track(TEGAKI_RECOGNITION, question.id + "," + okOrNg + "," + question.answer + "," + level.intValue + ","
                    + strokeCount + "," + showAnswerText + "," + batsuCount + "," + candidateChars.joinToString(""))
        }
    }

}
