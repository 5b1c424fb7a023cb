/*
 * Sets up a card-drill challenge that renders both the question description and the answer as
 * HTML. The result holder is an anonymous DrillQuestionResultViewHolder. Its createAnswerView
 * builds an HtmlChallengeResultView, adds that view to the question container with sizes read from
 * resources, and returns it as the answer listener. Both the holder and the answer view read the
 * builder's result content generator.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView;
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeResultView;
import jp.co.renmeto.quiz_kit.challenge.html.HtmlWebViewProvider;
import jp.co.renmeto.quiz_kit.challenge.html.QuestionHtmlDescriptionView;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.util.U;

public class HTMLCardDrillQuestionChallengeActivityBuilder extends CardDrillQuestionChallengeActivityBuilder {
    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(final ChallengeActivity activity, final QuestionResultEffectViewHolder resultEffect) {
        return new DrillQuestionResultViewHolder(activity, getQuestionResultContentGenerator(), resultEffect) {
            @Override
            protected QuestionAnswerListener createAnswerView(final Context context, ViewGroup questionContainer) {
                // Qualifying with HTMLCardDrillQuestionChallengeActivityBuilder.this makes the
                // call reach the builder's method, not a same-named method the anonymous subclass
                // may inherit. The web view comes from HtmlWebViewProvider's getEmptyWebView for
                // this activity.
                HtmlChallengeResultView htmlChallengeResultView = new HtmlChallengeResultView(activity, HTMLCardDrillQuestionChallengeActivityBuilder.this.getQuestionResultContentGenerator(), HtmlWebViewProvider.getInstance(context).getEmptyWebView(activity));
                int answerHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height);
                int answerMarginBottom = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom);

                int answerMarginLeftRight = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight);

                int layoutWeight = context
                        .getResources()
                        .getInteger(R.integer.qk_challenge_question_result_answer_layout_weight);

                // Width matches the parent and height comes from a resource. The resource weight
                // lets the view share leftover space when its parent is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, answerHeight, layoutWeight);
                // Left and right share one resource margin; the bottom margin has its own resource
                // value.
                layoutParams.setMargins(answerMarginLeftRight, U.UI.defaultMargin, answerMarginLeftRight, answerMarginBottom);
                // Adds the view here, so the caller gets back a listener whose view is already
                // inside questionContainer.
                questionContainer.addView(htmlChallengeResultView.getView(), layoutParams);
                return htmlChallengeResultView;
            }
        };
    }

    /**
     * Makes the inherited card-drill content holder show a QuestionHtmlDescriptionView.
     */
    @Override
    protected ChallengeQuestionView createQuestionDescriptionView(Context context) {
        return new QuestionHtmlDescriptionView(context);
    }
}
