/*
 * Judges a journal-entry answer given as two item lists, kariItems and kashiItems, against
 * question.answer and stores the verdict with two HTML tables. One table is built from the user's
 * items and the other from the answer's sides, both through createShiwakeTableHTML. Callers create
 * instances through createShiwakeBokiShiwakeQuestionUserChoice.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * 仕訳設問ユーザー回答
 */
class ShikakuBokiShiwakeQuestionUserChoice(
        question: Question,
        answerKind: AnswerKind,

        val htmlTableUserInput: String,
        val htmlTableAnswer: String) : UserChoice(question, answerKind, "") {

    companion object {
        /**
         * Emits one table row per index up to the longer list and closes the result with
         * "</table>". Each item must hold a ":"; the part before it goes in the first cell and the
         * part after it in the second.
         */
        private fun createShiwakeTableHTML(kariItems: List<String>,
                                           kashiItems: List<String>): String {

            // With 3 kariItems and 1 kashiItems there are 3 rows, and rows 2 and 3 get padded
            // pairs on the kashi side.
            val maxSize = if (kariItems.size >= kashiItems.size) {
                kariItems.size
            } else {
                kashiItems.size
            }

            return ""

                    .plus(
                            (0 until maxSize)
                                    .map {
                                        // An item without ":" splits into one part, so the [1]
                                        // read below throws IndexOutOfBoundsException. An item
                                        // with two or more colons shows only its first two parts.
                                        val kariKamokuKingaku: List<String> = if (it < kariItems.size) { kariItems[it].split(":")
                                        } else {
                                            listOf("", "")
                                        }

                                        val kashiKamokuKingaku: List<String> = if (it < kashiItems.size) {
                                            kashiItems[it].split(":")
                                        } else {
                                            listOf("", "")
                                        }

                                        "" +

                                        kariKamokuKingaku[0] +

                                        "" +

                                        kariKamokuKingaku[1] +


                                        "" +

                                        kashiKamokuKingaku[0] +

                                        "" +

                                        kashiKamokuKingaku[1] +

                                        ""
                                    }
                                    .joinToString("")
                    )
                    .plus("</table>")
        }


        fun createShiwakeBokiShiwakeQuestionUserChoice(question: Question,
                                                       kariItems: Array<String>,
                                                       kashiItems: Array<String>): ShikakuBokiShiwakeQuestionUserChoice {

            // Each side of the answer is sorted, so item order within a side does not affect the
            // verdict.
            val answerList: List<List<String>> = question.answer.split(*charArrayOf()).map {
                it.split(*charArrayOf()).sorted()
            }

            // MARU needs exactly two answer sides equal element by element to the sorted user
            // lists; duplicates count, and swapping kari and kashi fails. For example, kari
            // ["b:1","a:2"] matches an answer side ["a:2","b:1"]. An answerList with any other
            // number of sides always gives BATSU.
            val answerKind: AnswerKind = if (answerList == listOf(kariItems.sorted(), kashiItems.sorted())) {
                AnswerKind.MARU
            } else {
                AnswerKind.BATSU
            }

            return ShikakuBokiShiwakeQuestionUserChoice(
                    question,
                    answerKind,
                    ShikakuBokiShiwakeQuestionUserChoice.createShiwakeTableHTML(kariItems.toList(), kashiItems.toList()),
                    // With the side delimiter lost the answer is one side only; the other side is then empty.
                    ShikakuBokiShiwakeQuestionUserChoice.createShiwakeTableHTML(answerList[0], answerList.getOrElse(1) { listOf() }))

        }
    }

}
