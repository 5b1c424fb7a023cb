/*
 * Builds a challenge screen that keeps the Button2 builder's setup but swaps three parts: an HTML
 * instruction handler, a MinimalResultFormat and a result view holder with an HTML answer area. In
 * createAnswerView the answer view takes the primary web view from the shared HtmlMcViewPool, is
 * added to the given parent with weighted layout params and margins from resources, and gets the
 * theme's menu background colour.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeResultView
import jp.co.renmeto.quiz_kit.challenge.html.HtmlInstructionHandler
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcViewPool
import jp.co.renmeto.quiz_kit.challenge.result2.MinimalResultFormat
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class GTECWritingQuestionChallengeActivityBuilder : Button2QuestionChallengeActivityBuilder() {

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeCallback {
        return HtmlInstructionHandler()
    }

    /**
     * Still consults the overridable bookmarksEnabled, so the bookmark flag behaves as in the
     * default builder; only the format class differs.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat {
        val challenge = challengeActivity.challenge
        val bookmarksEnabled = bookmarksEnabled(challengeActivity)
        return MinimalResultFormat(challenge, bookmarksEnabled)
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // An anonymous DrillQuestionResultViewHolder that keeps the base behaviour except for how
        // the answer view is created and placed.
        return object : DrillQuestionResultViewHolder(
                challengeActivity,
                questionResultContentGenerator,
                questionResultEffectViewHolder
        ) {
            override fun createAnswerView(context: Context, parent: ViewGroup): QuestionAnswerListener {
                // The qualified this names the builder's result format explicitly from inside the
                // anonymous view holder.
                val result = HtmlChallengeResultView(
                        challengeActivity,
                        this@GTECWritingQuestionChallengeActivityBuilder.questionResultContentGenerator,
                        HtmlMcViewPool
                                .getInstance(context)
                                .obtainPrimaryView(challengeActivity)
                )
                val res = context.resources
                val marginBottom = res.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val marginLeftRight = res.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)

                // Height 0 with weight 1: in a vertical LinearLayout parent the answer view takes
                // whatever height the sibling views leave.
                val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
                // Left, right and bottom margins come from resources; the top margin stays 0.
                layoutParams.setMargins(marginLeftRight, 0, marginLeftRight, marginBottom)

                parent.addView(
                        result.view,
                        layoutParams
                )
                // The background colour is applied to the view after it has been added to the
                // parent.
                result.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
                return result
            }
        }
    }
}
