/*
 * Uses `extraDescription` with the question's sound as the player title and the answer as
 * subtitle, then blanks `extraDescription`.
 */
package jp.co.renmeto.quiz_kit.model.question

class ChineseWordQuestion(csvArray: Array<String>) : Question(csvArray) {
    init {
        playerTitle = extraDescription
        playerTitleSoundPath = soundPath
        playerSubtitle = answer

        extraDescription = ""
    }
}
