/*
 * Question whose answers are compared after stripping whitespace, '.', and the marks 。、！？. The
 * normalized answer and the candidate choices are each computed lazily once and then cached. After
 * the base Question is built, `init` moves `description2` into the player subtitle and
 * `extraDescription` into the player title, blanking both sources.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.util.U

class ChineseGrammarQuestion(csvArray: Array<String>) : Question(csvArray) {
    private val k_normalizedAnswer: String by lazy {normalizeAnswer(answer)}
    private val k_candidateStrings: Array<String> by lazy {
        val choices = java.util.ArrayList<String>()
        // Takes the leading choices up to the first empty one
        for (i in 0 until this@ChineseGrammarQuestion.choices.size) {
            if (AppUtils.isNotEmpty(mChoices[i])) {
                choices.add(mChoices[i])
            } else {
                break
            }
        }
        choices.toTypedArray()
    }

    private fun normalizeAnswer(str: String): String {
        // Each listed character is removed on its own, e.g. "我 是。" becomes "我是".
        val regex = Regex("[\\s\\.。、！？]")

        return regex.replace(str, "")
    }

    /**
     * The inputs are joined with no separator and then normalized like the answer, so inputs "我 "
     * and "是。" give "我是".
     */
    override fun buildAnswer(userInputs: List<CharSequence>) = normalizeAnswer(U.join(userInputs, ""))

    override fun getCandidateStrings(): Array<String> = k_candidateStrings

    override fun getNormalizedAnswer(): String = k_normalizedAnswer

    init {
        playerSubtitle = description2
        description2 = ""

        playerTitle = extraDescription
        extraDescription = ""
    }

}
