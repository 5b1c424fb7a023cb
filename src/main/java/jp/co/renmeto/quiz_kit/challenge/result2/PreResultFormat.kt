/*
 * Inherits everything from ChoiceResultPolicy except the description answer, which it wraps in an
 * HTML pre block.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 整形済フォーマット
 */
class PreResultFormat : ChoiceResultPolicy {

    /**
     * コンストラクタ
     * @param challenge チャレンジ
     */
    constructor(challenge: Challenge) : super(challenge)

    /**
     * The pre element keeps the text's whitespace when rendered as HTML.
     */
    override fun getDescriptionAnswer2(context: Context, userChoice: UserChoice): String {
        return "<pre>" + userChoice.question.descriptionAnswer + "</pre>"
    }
}
