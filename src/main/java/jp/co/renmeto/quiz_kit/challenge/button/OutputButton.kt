/*
 * Contract for the output side of a button pair: it can be reset, tracks whether it is answered
 * and whether input is enabled, and may link back to its input button. Its default layout
 * delegates to UserIoButtonDefaults.
 */
package jp.co.renmeto.quiz_kit.challenge.button

/**
 * ユーザ出力を受け持つボタンのインターフェース。
 *
 * @see jp.co.renmeto.quiz_kit.challenge.button.InputButton
 */
interface OutputButton : UserIoButton {

    fun reset()

    var isAnswered: Boolean

    /**
     * このボタンに対応するユーザ入力ボタン
     */
    var inputButton: InputButton?

    var isInputEnabled: Boolean

    object OutputButtonDefaults {

        /**
         * @param outputButton [OutputButton]
         * @return [UserIoButton#UserIoButtonDefaults#getButtonLayoutResource]
         */
        fun getOutputLayoutResource(outputButton: OutputButton): Int {
            return UserIoButton.UserIoButtonDefaults.getButtonLayoutResource(outputButton)
        }
    }
}
