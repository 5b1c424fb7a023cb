/*
 * Builds an HTML multiple-choice challenge from a linear HTML content view, an HtmlMcResultText
 * result format and a QuestionIndexViewHolder as the result effect view. createAnswerView leaves
 * the parent it is given unused and inserts an HtmlMcChoiceRenderer, backed by the pool's
 * secondary web view, into the effect view's RelativeLayout root. isQuestionEffectViewShowOnlyMaru
 * is false here, and the survival preset depends on whether the question type is a description.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcChoiceRenderer
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcResultText
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcViewPool
import jp.co.renmeto.quiz_kit.challenge.html_mc.QuestionIndexViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class HTMLMCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HTMLMCQuestionContentViewHolder.createLinearUseInputHTMLMCQuestionContentViewHolder(challengeActivity)
    }

    /**
     * Takes neither the challenge nor the bookmark setting, unlike the default SimpleResultFormat.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat {
        return HtmlMcResultText()
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return QuestionIndexViewHolder(
                challengeActivity,
                R.layout.qk_challenge_html_mc_icon_question_result_effect,
                isQuestionEffectViewShowOnlyMaru(),
                questionResultContentGenerator.isExplanationShown,
                questionResultContentGenerator.isFlagged
        )
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // The effect holder's root must be a RelativeLayout; otherwise this cast throws
        // ClassCastException before the view holder is created.
        val container = questionResultEffectViewHolder.rootView as RelativeLayout
        return object : DrillQuestionResultViewHolder(
                challengeActivity,
                questionResultContentGenerator,
                questionResultEffectViewHolder
        ) {

            // The answer view goes into the effect container, between the question index and the user input.
            override fun createAnswerView(context: Context, parent: ViewGroup): QuestionAnswerListener {
                // Uses the pool's secondary view, not the primary view that
                // GTECWritingQuestionChallengeActivityBuilder takes.
                val result = HtmlMcChoiceRenderer(
                        challengeActivity,
                        this@HTMLMCQuestionChallengeActivityBuilder.questionResultContentGenerator,
                        HtmlMcViewPool
                                .getInstance(context)
                                .obtainSecondaryView(challengeActivity)
                )
                // Index 1 makes it the container's second child, so where views overlap it is
                // drawn above the first child and below any later ones.
                container.addView(
                        result.view,
                        1,
                        RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0
                        ).run {
                            // With both BELOW and ABOVE set, the view is sized to span from the
                            // bottom of the question index to the top of the user input, whatever
                            // height was given.
                            addRule(RelativeLayout.BELOW, R.id.qk_challenge_question_index)
                            addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_user_input)
                            // run returns its last expression, so this hands the configured params
                            // to addView.
                            this
                        }
                )
                return result
            }
        }
    }

    /**
     * false reaches both the inherited sound controller and the QuestionIndexViewHolder above.
     */
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams {
        // A description-type category gets PRESET_SECOND and every other one PRESET_FIRST,
        // replacing the default PRESET_THIRD.
        return if (quizCategory.questionType.isDescription) {
            SurvivalParams.PRESET_SECOND
        }  else {
            SurvivalParams.PRESET_FIRST
        }
    }
}
