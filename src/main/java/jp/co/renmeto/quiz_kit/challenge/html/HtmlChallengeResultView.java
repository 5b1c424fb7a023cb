/*
 * Shows the explanation for a submitted answer inside a challenge web view. On submit it asks the
 * formatter for the explanation body, wraps it in a qk_question_answer_content div and writes it
 * into the page with setAnswerHtml; on reset the page content is cleared.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class HtmlChallengeResultView implements QuestionAnswerListener
{
    private ResultFormat formatter;
    private ChallengeWebView webView;

    public HtmlChallengeResultView(Context context, ResultFormat formatter, ChallengeWebView webView)
    {
        this.formatter = formatter;
        this.webView = webView;

        webView.setBackgroundColor(Color.WHITE);
    }

    @Override
    final public void onAnswerSubmitted(Challenge challenge, UserChoice answer)
    {
        // With no answer the current page content is left as it is.
        if (answer == null)
        {
            return;
        }

        webView.setAnswerHtml(
            "<div class=\"qk_question_answer_content\">" + formatAnswer(webView.getContext(), formatter, challenge, answer) + "</div>",
            ""
        );
    }

    @Override
    final public void onReset()
    {
        webView.clear();
    }

    /**
     * Can be overridden to format differently; the default takes only the formatter's explanation
     * body for the answer.
     */
    public String formatAnswer(Context context, ResultFormat formatter, Challenge challenge, UserChoice answer)
    {
        return formatter.getExplanationBody(context, answer);
    }

    @Override
    final public View getView()
    {
        return webView;
    }
}
