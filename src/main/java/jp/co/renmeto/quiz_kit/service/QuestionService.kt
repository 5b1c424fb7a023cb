/*
 * Plays question sounds by turning a sound path into a raw resource ID through U.UI.rawId and
 * passing that ID to GR.i().play.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import android.os.Handler
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

object QuestionService {
    fun hasQuestionResultSound(question: Question): Boolean {
        return question.hasSound() || question.hasAnswerSound()
    }

    /**
     * Prefers the question's own sound, and plays answerSoundPath only when the question has none.
     */
    fun playQuestionResultSound(context: Context, handler: Handler, question: Question) {
        if (question.hasSound()) {
            playSound(context, question)
        } else {
            GR.i().play(context, U.UI.rawId(context, question.answerSoundPath))
        }
    }

    fun playSound(context: Context, question: Question) {
        GR.i().play(context, U.UI.rawId(context, question.soundPath))
    }

}
