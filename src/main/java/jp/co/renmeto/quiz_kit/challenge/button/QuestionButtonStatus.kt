package jp.co.renmeto.quiz_kit.challenge.button

/**
 * ボタンは3つのステータスを持っています。
 */
enum class QuestionButtonStatus {

    /**
     * 使用中
     */
    USED,

    /**
     * 選択される可能性のあるボタン
     */
    SELECTED,

    /**
     * 未使用ボタン
     */
    UNUSED
}
