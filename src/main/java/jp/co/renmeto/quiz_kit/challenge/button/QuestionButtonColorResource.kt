package jp.co.renmeto.quiz_kit.challenge.button

/**
 * ボタンの選択状態の色を保持するもの.
 */
data class QuestionButtonColorResource(val selected: Int, val used: Int, val text: Int, val roundSize: Int)
