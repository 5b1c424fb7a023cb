/*
 * Configures the Korean word challenge on top of MCQuestionChallengeActivityBuilder, keeping its
 * survival presets and instruction handler. It swaps in RubyMcButtonsViewHolder for questions and
 * HeaderResultFormat for results. The result screen is an anonymous DrillQuestionResultViewHolder
 * whose answer area is an HtmlChallengeResultView. That view wraps a secondary view obtained from
 * HtmlMcViewPool, is sized from dimension resources and is added to the parent the holder passes
 * in.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeResultView
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcViewPool
import jp.co.renmeto.quiz_kit.challenge.html_mc.RubyMcButtonsViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.HeaderResultFormat
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.U

/**
 * ハングルのチャレンジの設定
 * 設問用紙はHTML
 */
class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
            RubyMcButtonsViewHolder(challengeActivity, false)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat =
            HeaderResultFormat(challengeActivity.challenge)

    /**
     * The generator given to the superclass constructor is read in the builder's scope, because
     * the constructor arguments of an anonymous object are evaluated outside its body.
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder =
            object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

                override fun createAnswerView(context: Context, parent: ViewGroup): QuestionAnswerListener {
                    // The explicit label makes the builder's questionResultContentGenerator the
                    // one used here, not a same-named member the view holder might inherit;
                    // obtainSecondaryView supplies the view that HtmlChallengeResultView wraps.
                    val htmlChallengeResultView = HtmlChallengeResultView(challengeActivity, this@KoreanWordQuestionChallengeActivityBuilder.questionResultContentGenerator, HtmlMcViewPool.getInstance(context).obtainSecondaryView(challengeActivity))
                    val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                    val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                    val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                    val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                    // Height and weight come from resources so layouts can tune the answer area;
                    // the top margin comes from U.UI.defaultMargin rather than a resource.
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, weight.toFloat())
                    // Left and right take one shared resource value, so the horizontal margins
                    // stay symmetric; only the bottom margin has its own resource.
                    layoutParams.setMargins(marginLeftRight, U.UI.defaultMargin, marginLeftRight, marginBottom)
                    // The view is attached inside this factory method, so the caller receives it
                    // already in parent; Android rejects adding a view that already has a parent.
                    parent.addView(htmlChallengeResultView.view, layoutParams)
                    return htmlChallengeResultView
                }
            }
}
