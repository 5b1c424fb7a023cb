/*
 * `isValidFor` says whether a migration covers a category, and `oldQuizID` gives a quiz's former
 * ID string.
 */
package jp.co.renmeto.quiz_kit.model.migration

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory

interface CSVIDMigration {
    fun isValidFor(quizCategory: QuizCategory): Boolean

    fun oldQuizID(quiz: Quiz): String
}
