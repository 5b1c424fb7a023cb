/*
 * Shows the description up to its first '<' as the player title with the question's sound, e.g.
 * "abc<b>" gives "abc". The answer becomes the subtitle, with no sound.
 */
package jp.co.renmeto.quiz_kit.model.question

class EnglishwordGogenQuestion(csvArray: Array<String>) : Question(csvArray) {
    init {
        val tagStart = description.indexOf('<')
        val mondai = if (tagStart != -1) {
            description.substring(0, tagStart)
        } else {
            description
        }

        playerTitle = mondai
        playerTitleSoundPath = soundPath
        playerSubtitle = answer
        playerSubtitleSoundPath = ""
    }
}
