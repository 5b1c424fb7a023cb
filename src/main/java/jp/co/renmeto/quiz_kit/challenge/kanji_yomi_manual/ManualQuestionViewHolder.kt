/*
 * Question screen holder for manual answering. At construction it finds the layout's button input
 * view, makes itself that view's owner and stores the same view as its effect holder. The index
 * view is looked up by id on each request, and on every challenge change it receives the
 * challenge's answer count after the superclass has handled the change.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.graphics.Bitmap
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.manual.ManualQuestionIndexView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ManualQuestionViewHolder(
        challengeActivity: ChallengeActivity,
        layoutId: Int,
        rowId: Int
) : QuestionContentViewHolder(challengeActivity, layoutId, rowId, 0) {

    init {
        // 答えを入力するボタンの設定をする
        val userInputView = contentView.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)
        userInputView.owner = this
        // The input view is kept as effectHolder too, so one view is both the input source and the
        // effect target.
        effectHolder = userInputView
    }

    override fun getQuestionIndexView(): ChallengeResultListener {
        return contentView.findViewById<ManualQuestionIndexView>(R.id.qk_challenge_question_index)
    }

    override fun onChallengeChanged2(challenge: Challenge) {
        // The superclass runs first. The index view is then cast to ManualQuestionIndexView, so
        // the layout must hold that type under this id or the cast throws.
        super.onChallengeChanged2(challenge)
        (getQuestionIndexView() as ManualQuestionIndexView).answerCount = challenge.answerCount
    }

    public override fun createShareBitmap(): Bitmap? {
        // No share image is made for this screen, so callers always get null.
        return null
    }
}
