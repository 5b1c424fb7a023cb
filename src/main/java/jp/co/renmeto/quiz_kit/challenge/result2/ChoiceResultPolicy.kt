package jp.co.renmeto.quiz_kit.challenge.result2

import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * 選択式問題の結果フォーマット（解説は問題に解説がある場合に表示）
 * @param challenge チャレンジ
 */
open class ChoiceResultPolicy(challenge: Challenge) : SimpleResultFormat(challenge, false)
