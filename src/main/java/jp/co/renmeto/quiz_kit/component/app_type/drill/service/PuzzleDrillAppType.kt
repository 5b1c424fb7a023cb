/*
 * Drill app type that lowers the default Tegaki recognition level to LOW, requests a review on the
 * challenge result, and picks the manten string for each quiz.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel

// MARK: - PuzzleDrillAppType

class PuzzleDrillAppType : DrillAppType() {

    override val defaultTegakiRecognitionLevel: TegakiRecognitionLevel
        get() = TegakiRecognitionLevel.LOW

    override val isRequestReviewOnChallengeResult: Boolean
        get() = true

    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        // A quiz with answerCount 2 or more gets qk_manten; one with 1 or 0 gets qk_correct.
        return if (quiz.answerCount > 1) {
            R.string.qk_manten
        } else {
            R.string.qk_correct
        }
    }
}
