/*
 * A challenge screen holder that links itself to the button input view in its content layout and
 * keeps a question-index label current. QuestionIndexUpdater turns each challenge change into
 * label text, and the holder returns itself as its own index listener. It produces no share bitmap
 * and ignores user choices.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexUpdater
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * 問題インデックス.
 */
open class QuestionIndexViewHolder(challengeActivity: ChallengeActivity, layout: Int,
                                   contentLayout: Int) : QuestionContentViewHolder(challengeActivity, layout, contentLayout, 0), ChallengeResultListener {

    // ラベル
    val indexView: TextView
    init {
        val buttonView = contentView.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)
        // Making this holder the button view's owner lets that view redraw the holder's content
        // view after placing buttons; the same view is also registered as effectHolder.
        buttonView.owner = this
        effectHolder = buttonView
        indexView = contentView.findViewById(R.id.qk_challenge_question_index)

        // アプリケーションごとにフォントを変更することができます
        if (QuizKit.getInstance().applicationInfo.challengeTextTypeFace != null) {
            indexView.typeface = QuizKit.getInstance().applicationInfo.challengeTextTypeFace
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        QuestionIndexUpdater.updateQuestionIndex(indexView, challenge)
    }

    /**
     * Returning itself means challenge changes reach onChallengeChanged here and update the index
     * label.
     */
    override fun getQuestionIndexView(): ChallengeResultListener {
            return this;
        }

    override fun createShareBitmap(): Bitmap? {
        return null
    }

    override fun onUserChoice(challengeService: ChallengeService,
                              userChoice: UserChoice) {
    }
}
