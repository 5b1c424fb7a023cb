/*
 * A user's multiple-choice answer that keeps `choiceIndex` alongside `number`. `number` picks the
 * entries of `question.choices` and `question.choiceImagePaths` used for text and image. A
 * TIMEOVER kind replaces both with fixed values.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.util.U

class MCUserChoice : UserChoice {
    val choiceIndex: Int
    val number: Int

    constructor(question: Question, answerKind: AnswerKind, choiceIndex: Int, number: Int) : super(question, answerKind, U.getOrNull(question.choices, number)) {
        this.choiceIndex = choiceIndex
        this.number = number
    }

    /**
     * Takes the answer kind from `question.answers[number]`, so `number` must be a valid index
     * into `answers`.
     */
    constructor(question: Question, index: Int, number: Int) : this(question, question.answers[number], index, number)

    val description: String
        get() {
            var result = U.getOrNull(question.choices, number)
            // A null lookup becomes "", so the getter never returns null.
            if (result == null) {
                result = ""
            }

            // TIMEOVER wins over any choice text.
            if (answerKind == AnswerKind.TIMEOVER) {
                result = "TimeOver"
            }

            return result
        }

    val imagePath: String
        get() {
            var result = U.getOrNull(question.choiceImagePaths, number)
            if (result == null) {
                result = ""
            }

            if (answerKind == AnswerKind.TIMEOVER) {
                result = ""
            }

            return result
        }

    companion object {
        fun createTimeoverChoice(question: Question): MCUserChoice {
            // Both indexes are 0; the getters ignore them for TIMEOVER, but the base class still
            // receives the choice at index 0.
            return MCUserChoice(question, AnswerKind.TIMEOVER, 0, 0)
        }
    }
}
