/*
 * Works out once whether the loaded quiz has result sounds, and keeps the answer in two private
 * flags for every later call.
 */
package jp.co.renmeto.quiz_kit.feature

import jp.co.renmeto.quiz_kit.QuizKit

object ResultSoundChecker {
    private var soundChecked = false
    private var hasResultSound = false

    fun hasResultSound(): Boolean {
        //最初だけ実行する
        if (!soundChecked) {
            // This is set before the scan, so later calls return the cached answer even if the
            // model's questions change.
            soundChecked = true
            if (QuizKit.getInstance().model.questions.size > 0) {
                val quizCategories = QuizKit.getInstance().model.quizCategories
                for (quizCategory in quizCategories) {
                    // Only the first question of each non-empty category is checked, and the scan
                    // stops at the first match.
                    if (quizCategory.questions.questionsCount > 0 && quizCategory.questions.first.hasQuestionResultSound()) {
                        hasResultSound = true
                        break
                    }
                }
            }
        }

        return hasResultSound
    }
}
