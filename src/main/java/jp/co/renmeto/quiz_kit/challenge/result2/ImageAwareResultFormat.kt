/*
 * Chooses the explanation body according to whether the question has an answer image.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.content.Context
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 解答画像がある問題用の結果フォーマット
 */
class ImageAwareResultFormat
/**
 * コンストラクタ
 * @param challenge チャレンジ
 */
(challenge: Challenge) : ChoiceResultPolicy(challenge) {
    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        // When an image path is present, only the plain explanation text is returned; otherwise
        // the body comes from ChoiceResultPolicy.
        return if (AppUtils.isNotEmpty(userChoice.question.answerImagePath)) {
            userChoice.question.answerExplanation
        } else {
            super.getExplanationBody(context, userChoice)
        }
    }
}
