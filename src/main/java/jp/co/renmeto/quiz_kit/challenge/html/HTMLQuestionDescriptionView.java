package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * Question view that shows the question as HTML in a web view filling the view; each question
 * set replaces the page content with buildHtmlContent.
 */
public abstract class HTMLQuestionDescriptionView extends ChallengeQuestionView
{
    private final ChallengeWebView webView;

    public HTMLQuestionDescriptionView(Context context)
    {
        this(context, null);
    }

    public HTMLQuestionDescriptionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        webView = createWebView(context);
        // Pooled views come back hidden.
        webView.setVisibility(View.VISIBLE);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ChallengeWebView getWebView()
    {
        return webView;
    }

    public ChallengeWebView createWebView(Context context)
    {
        return HtmlWebViewProvider.getInstance(context).getEmptyWebView(context);
    }

    public String buildHtmlContent(Question question)
    {
        return question.getDescription();
    }

    @Override
    public void setQuestion(Question question)
    {
        super.setQuestion(question);
        if (question != null)
        {
            webView.setAnswerHtml(buildHtmlContent(question), "");
        }
    }

    @Override
    public void onShowAnswerChanged(boolean showAnswer)
    {
    }

    @Override
    public void drawContent(Canvas canvas, boolean captureMode)
    {
        if (captureMode)
        {
            webView.draw(canvas);
        }
    }
}
