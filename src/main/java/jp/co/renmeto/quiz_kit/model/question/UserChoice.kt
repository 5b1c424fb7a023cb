/*
 * Records one user's result for a Question: answerKind holds the verdict, such as MARU, BATSU or
 * TIMEOVER, beside the text kept in userInput.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * ユーザー選択肢
 */
open class UserChoice(
        val question: Question,
        // 回答種類（実際の設問選択肢と関係ない）： 正解・不正解
        val answerKind: AnswerKind,
        // 回答文字列
        val userInput: String) {

    companion object {

        @JvmStatic
        fun createTimeoverChoice(question: Question) : UserChoice {
            return UserChoice(question, AnswerKind.TIMEOVER, "")
        }
    }
}
