/*
 * Holds the content of a button-input question: it inflates the button question layout, links
 * itself with the layout's AbstractButtonUserIOView, and shows the question index plus an optional
 * extra-description button. Because getQuestionIndexView returns this holder, index text is
 * refreshed through onChallengeChanged. onChallengeChanged2 runs the inherited handling first and
 * then decides whether the extra button is shown. User choices are ignored here, and no share
 * image is made.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexUpdater
import jp.co.renmeto.quiz_kit.challenge.callback.NoOpChallengeCallback
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class ButtonQuestionViewHolder(challengeActivity: ChallengeActivity, questionIndex: Int)
    : QuestionContentViewHolder(
    challengeActivity, R.layout.qk_challenge_button2_question_content,
    questionIndex, 0),
        ChallengeResultListener {

    private val indexText: TextView = contentView.findViewById(R.id.qk_challenge_question_index)
    /**
     * Nullable because findViewById gives null when the layout has no such view; every use goes
     * through a safe call.
     */
    private val extraButton: Button? = contentView.findViewById(R.id.qk_challenge_question_show_extra_description)

    init {
        // The input view gets this holder as its owner and is stored as effectHolder, so both sides
        // can reach each other after inflation.
        contentView.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input).apply {
            owner = this@ButtonQuestionViewHolder
            this@ButtonQuestionViewHolder.effectHolder = this
        }
        // The configured typeface is applied only when one is set; otherwise the layout's own
        // typeface stays.
        if (QuizKit.getInstance().applicationInfo.challengeTextTypeFace != null) {
            indexText.typeface = QuizKit.getInstance().applicationInfo.challengeTextTypeFace
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        QuestionIndexUpdater.updateQuestionIndex(indexText, challenge)
    }

    override fun getQuestionIndexView(): ChallengeResultListener {
        return this
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
        /*EMPTY*/
    }

    override fun onChallengeChanged2(challenge: Challenge) {
        super.onChallengeChanged2(challenge)
        // The button is shown only when a real presenter, not the shared no-op default, reports
        // itself visible; otherwise it is GONE and takes no space.
        if (activity.instructionPresenter != NoOpChallengeCallback.default && activity.instructionPresenter.isVisible) {
            extraButton?.setOnClickListener {
                activity.instructionPresenter.attach(activity)
            }
            extraButton?.visibility = View.VISIBLE
        } else {
            extraButton?.visibility = View.GONE
        }
    }

    override fun createShareBitmap(): Bitmap? {
        return null
    }
}
