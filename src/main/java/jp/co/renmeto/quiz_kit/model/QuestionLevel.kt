/*
 * Difficulty levels whose constant names are stored as text and parsed back with valueOf.
 */
package jp.co.renmeto.quiz_kit.model

enum class QuestionLevel {
    QUESTION_LEVEL_EASY,
    QUESTION_LEVEL_HARD;
}
