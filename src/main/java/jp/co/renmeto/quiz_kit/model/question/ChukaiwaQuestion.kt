/*
 * Moves `description2` to the player subtitle and `extraDescription` to the player title, blanking
 * both sources.
 */
package jp.co.renmeto.quiz_kit.model.question

class ChukaiwaQuestion(csvArray: Array<String>) : Question(csvArray) {
    init {
        playerSubtitle = description2
        description2 = ""

        playerTitle = extraDescription
        extraDescription = ""
    }

}
