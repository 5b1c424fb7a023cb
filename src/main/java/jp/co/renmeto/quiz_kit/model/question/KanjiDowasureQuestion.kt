/*
 * Sets `description2` to the description with its first hiragana run removed and sets the answer
 * explanation to two spaces. `containsHiragana` reuses the same regex.
 */
package jp.co.renmeto.quiz_kit.model.question

class KanjiDowasureQuestion(csvArray: Array<String>) : Question(csvArray) {
    fun containsHiragana(text: String): Boolean {
        return HIRAGANA_REGEX.containsMatchIn(text)
    }

    init {
        val result = HIRAGANA_REGEX.find(description)
        mAnswerExplanation = "  "

        if (result != null) {
            // `replace` drops every occurrence of the first run's text, e.g. "書く書く" becomes "書書".
            description2 = description.replace(result.value, "")
        } else {
            description2 = description
        }
    }

    companion object {
        /**
         * Matches one or more characters from the Unicode Hiragana block, U+3040–U+309F.
         */
        val HIRAGANA_REGEX = Regex("[\\u3040-\\u309F]+")
    }

}
