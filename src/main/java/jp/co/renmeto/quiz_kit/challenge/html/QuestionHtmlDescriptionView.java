/*
 * Renders one question as HTML in a challenge web view whose page defines showAnswer. The content
 * holds an optional extra description, the description and the answer, each in its own class, and
 * the answer is revealed by running showAnswer in the page.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuestionHtmlDescriptionView extends HTMLQuestionDescriptionView
{
    public QuestionHtmlDescriptionView(Context context)
    {
        super(context);
    }

    @Override
    public void onShowAnswerChanged(boolean showAnswer)
    {
        // Only a true value runs the script; false does not hide an answer already shown.
        if (showAnswer)
        {
            getWebView().runOrQueueScript("showAnswer();");
        }
    }

    @Override
    public ChallengeWebView createWebView(Context context)
    {
        // Taken from the provider so the page includes the showAnswer script used above.
        return HtmlWebViewProvider.getInstance(context).getAnswerWebView(context);
    }

    @Override
    public String buildHtmlContent(Question question)
    {
        // The extra description div is added only when that text is non-empty; all values are
        // inserted as raw HTML.
        return String.format(
            Locale.JAPAN,
            "<div class=\"qk_question_content\">" +
                "%s" +
                "<div class=\"qk_question_description\">%s</div>" +
                "<div class=\"qk_question_answer\">%s</div>" +
                "</div>",
            (AppUtils.isNotEmpty(question.getExtraDescription())
                ? String.format(
                Locale.JAPAN,
                "<div class=\"qk_question_extra_description\">%s</div>",
                question.getExtraDescription()
            )
                : ""),
            question.getDescription(),
            question.getAnswer()
        );
    }
}
