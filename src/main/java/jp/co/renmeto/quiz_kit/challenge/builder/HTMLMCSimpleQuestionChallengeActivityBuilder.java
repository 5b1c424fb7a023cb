/*
 * Sets up a four-choice multiple-choice challenge whose answers are shown as HTML. Result content
 * comes from HeaderResultFormat. The result holder is an anonymous DrillQuestionResultViewHolder
 * whose createAnswerView wraps a view from HtmlMcViewPool in an HtmlChallengeResultView, adds it
 * to the question container and returns it. MCBalanceSheetQuestionChallengeActivityBuilder reuses
 * this result setup with a different choice layout.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeResultView;
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcViewPool;
import jp.co.renmeto.quiz_kit.challenge.result2.HeaderResultFormat;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.util.U;

public class HTMLMCSimpleQuestionChallengeActivityBuilder extends MCQuestionChallengeActivityBuilder {
    /**
     * HeaderResultFormat receives only the challenge, so bookmarksEnabled has no effect on this
     * builder's results.
     */
    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity challengeActivity){
        return new HeaderResultFormat(challengeActivity.getChallenge());
    }


    /**
     * Uses the simple HTML multiple-choice layout with 4 choices.
     */
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MultipleChoiceViewHolder(activity, R.layout.qk_challenge_html_mc_simple_question_content, 4);
    }

    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(final ChallengeActivity activity, final QuestionResultEffectViewHolder resultEffect) {
        return new DrillQuestionResultViewHolder(activity, getQuestionResultContentGenerator(), resultEffect) {
            @Override
            protected QuestionAnswerListener createAnswerView(final Context context, ViewGroup questionContainer) {
                // The outer qualifier keeps the call on the builder's generator. The HTML view is
                // the primary view that HtmlMcViewPool hands out for this activity.
                HtmlChallengeResultView htmlChallengeResultView = new HtmlChallengeResultView(activity, HTMLMCSimpleQuestionChallengeActivityBuilder.this.getQuestionResultContentGenerator(), HtmlMcViewPool.getInstance(context).obtainPrimaryView(activity));
                int answerHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height);
                int answerMarginBottom = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom);

                int answerMarginLeftRight = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight);

                int layoutWeight =
                  context.getResources().getInteger(R.integer.qk_challenge_question_result_answer_layout_weight);

                // Width matches the parent, and height and weight come from resources. When the
                // parent is a LinearLayout, the weight decides this view's share of leftover
                // space.
                LinearLayout.LayoutParams layoutParams =
                  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, answerHeight, layoutWeight);
                // The top margin is U.UI.defaultMargin; left and right share one resource value,
                // and the bottom has its own.
                layoutParams.setMargins(answerMarginLeftRight, U.UI.defaultMargin, answerMarginLeftRight, answerMarginBottom);

                // The view is in the container before the listener is returned to the caller.
                questionContainer.addView(htmlChallengeResultView.getView(), layoutParams);
                return htmlChallengeResultView;
            }
        };
    }
}
