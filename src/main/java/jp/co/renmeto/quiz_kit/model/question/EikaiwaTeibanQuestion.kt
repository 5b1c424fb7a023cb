/*
 * Builds the player title and subtitle from a newline-split description whose last line holds the
 * blank "(    )".
 */
package jp.co.renmeto.quiz_kit.model.question

class EikaiwaTeibanQuestion(csvArray: Array<String>) : Question(csvArray) {
    init {
        val components = description.split("\n")

        // With 3 lines the middle line is dropped, and with 4 lines the third is dropped. E.g.
        // "Q\nHint\nIt (    ) ok" with answer "is" gives title "It is ok" and subtitle "Q". Any
        // other count leaves both unset.
        when(components.size) {
            3 -> {
                mPlayerTitle = components[2].replace("(    )", answer)
                mPlayerSubtitle = components[0]
            }
            4 -> {
                mPlayerTitle = components[3].replace("(    )", answer)
                mPlayerSubtitle = components[0] + "\n" + components[1]
            }
        }
    }

}
