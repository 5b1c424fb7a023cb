/*
 * Contract for a tappable input button that belongs to an AbstractButtonUserIOView, carries a data
 * sound path and may be paired with an output button.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import jp.co.renmeto.quiz_kit.R

/**
 * ユーザ入力を受け持つボタンのインターフェース。
 *
 * @see jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
 */
interface InputButton : UserIoButton {

    val owner: AbstractButtonUserIOView?

    /**
     * ボタンが対応するデータ（選択肢等）のファイルパス
     */
    var dataSoundPath: String

    /**
     * このボタンに対応するユーザ出力被き出しボタン
     */
    var outputButton: OutputButton?

    object InputButtonDefaults {

        /**
         * @param inputButton [InputButton]
         * @return [R.raw.qk_challenge_user_io_button_input]
         */
        fun getInputLayoutResource(inputButton: InputButton): Int {
            // The argument is unused; this returns the same raw resource as
            // UserIoButtonDefaults.getButtonLayoutResource, so both defaults give one id.
            return R.raw.qk_challenge_user_io_button_input
        }

        /**
         * @param inputButton [InputButton]
         * @return [UserIoButton.UserIoButtonDefaults.getButtonLayoutResource]
         */
        fun getButtonLayoutResource(inputButton: InputButton): Int {
            return UserIoButton.UserIoButtonDefaults.getButtonLayoutResource(inputButton)
        }
    }
}
