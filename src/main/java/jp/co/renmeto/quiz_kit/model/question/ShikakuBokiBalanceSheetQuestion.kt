/*
 * A MCOQuestion built from a CSV row whose getChoices always returns the same six-entry CHOICES
 * array.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * 貸借対照表設問
 */
class ShikakuBokiBalanceSheetQuestion(csvArray: Array<String>) : MCOQuestion(csvArray) {

    override fun getChoices(): Array<String> = CHOICES

    companion object {

        /**
         * A single array object is shared by every instance, so writing into the returned array
         * changes the choices that all balance sheet questions report.
         */
        val CHOICES: Array<String> = arrayOf(
                "", "", "", "", "",

                "")
    }
}
