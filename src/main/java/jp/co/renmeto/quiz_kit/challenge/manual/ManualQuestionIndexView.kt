/*
 * Shows a row of image indicators, one per question, and updates them as a challenge moves
 * forward. Setting answerCount builds the row, so it must happen before any listener callback;
 * otherwise getChildAt returns null and the callbacks change nothing. onChallengeChanged resets
 * every icon on the first question and highlights the current slot. onUserChoice then swaps that
 * slot's image for a correct or wrong mark. Both callbacks read the current slot from the
 * challenge status index, so the index and the child order must match.
 */
package jp.co.renmeto.quiz_kit.challenge.manual

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * Only ImageView children are added, one per answer slot, in question order.
 */
class ManualQuestionIndexView : LinearLayout, ChallengeResultListener {
    var answerCount: Int = 0
        set(answerCount) {
            // Assigning the same positive count is ignored so existing marks survive, but
            // assigning 0 always clears the row.
            if (answerCount > 0 && field == answerCount) {
                return
            }
            this.removeAllViews()

            field = answerCount
            // The view must live in an Activity context, or this cast throws a ClassCastException.
            val activity = this.context as Activity
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Splits the screen width into count + 1 equal slots; for example, a 1080 px screen
            // with 4 answers gives each item 216 px.
            val width = size.x / (answerCount + 1)
            // Items are 60% of the layout height dimension, truncated to an int.
            val height =
                (this.context.resources.getDimensionPixelSize(
                    R.dimen.qk_challenge_shuriken_question_index_layout_height
                ) * 0.6).toInt()

            for (i in 0..<this.answerCount) {
                val item: ImageView = ImageView(this.context)
                item.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
                this.addView(item, width, height)
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Restores the plain background and the numbered choice image on each slot, and stops at the
     * first child that is not an ImageView.
     */
    private fun updateIndexIcons() {
        for (i in 0..<this.childCount) {
            val child = this.getChildAt(i)
            if (child !is ImageView) {
                break
            }

            child.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
            var iconId: Int
            // Only the first five slots have numbered images; later slots receive -1 as their
            // resource id.
            when (i) {
                0 -> {
                    iconId = R.drawable.qk_challenge_mc_question_user_input_choice1
                }

                1 -> {
                    iconId = R.drawable.qk_challenge_mc_question_user_input_choice2
                }

                2 -> {
                    iconId = R.drawable.qk_challenge_mc_question_user_input_choice3
                }

                3 -> {
                    iconId = R.drawable.qk_challenge_mc_question_user_input_choice4
                }

                4 -> {
                    iconId = R.drawable.qk_challenge_mc_question_user_input_choice5
                }

                else -> {
                    iconId = -1
                }
            }

            child.setImageResource(iconId)
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        // The first question starts a new round, so all slots are reset before the first one is
        // highlighted.
        if (challenge.status.index == 0) {
            this.updateIndexIcons()
        }

        // Earlier slots keep the active background until the next reset at index 0.
        val child = this.getChildAt(challenge.status.index)
        if (child is ImageView) {
            child.setBackgroundResource(R.drawable.qk_challenge_user_io_number_active_background)
        }
    }

    override fun onUserChoice(challengeService: ChallengeService, answer: UserChoice) {
        val child = this.getChildAt(challengeService.getChallenge().status.index)
        if (child is ImageView) {
            // Any answer kind other than MARU is shown as wrong.
            when (answer.answerKind) {
                AnswerKind.MARU -> {
                    child.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                }

                else -> {
                    child.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
                }
            }
        }
    }
}
