/*
 * Process-wide singleton that hands out challenge web views. Below API 23 it builds one answer
 * view and one empty view up front, using the application context, and returns those instances; on
 * API 23 and above nothing is preloaded, both fields stay null and a new answer view is built per
 * request.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.os.Build;

import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcViewPool;

public class HtmlWebViewProvider
{
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HtmlWebViewProvider instance;

    private ChallengeWebView emptyWebView;
    private ChallengeWebView answerWebView;

    private HtmlWebViewProvider(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // No preloading on API 23 and above
            return;
        }
        answerWebView = createAnswerWebView(context);
        emptyWebView = new EmptyHtmlWebView(context);
    }

    private static ChallengeWebView createAnswerWebView(Context context)
    {
        ChallengeWebView answerWebView = new ChallengeWebView(context);

        // The script defines showAnswer, which makes every element with class qk_question_answer
        // visible; QuestionHtmlDescriptionView calls it when answers are to be shown.
        answerWebView.loadHtml(
            "<script>function showAnswer() { [].forEach.call(document.getElementsByClassName( \"qk_question_answer\" ), function(element) {\n" +
                "  element.style.visibility=\"visible\";\n" +
                "});}</script>",
            "<div id=\"qk_challenge\"></div></body>"
        );
        return answerWebView;
    }


    public static final HtmlWebViewProvider getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context is used so the singleton and its preloaded views do not keep
            // an activity alive.
            instance = new HtmlWebViewProvider(context.getApplicationContext());
        }
        return instance;
    }

    public ChallengeWebView getEmptyWebView(Context context)
    {
        // On API 23 and above emptyWebView is null when passed to the pool.
        return HtmlMcViewPool.obtainView(context, emptyWebView);
    }

    public ChallengeWebView getAnswerWebView(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return createAnswerWebView(context);
        }
        else
        {
            // The same preloaded instance is returned on every call below API 23.
            ChallengeWebView webView = answerWebView;
            HtmlMcViewPool.detachView(webView);
            return webView;
        }
    }
}
