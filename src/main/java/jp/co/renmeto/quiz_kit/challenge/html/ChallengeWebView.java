/*
 * A WebView that wraps challenge HTML in a fixed page template and runs JavaScript in it, queuing
 * scripts while a page load or an earlier script is still in progress. The constructor only sets
 * the base URL to a local resource folder and configures settings; loadHtml then loads the
 * template against that base. The loading flag starts true, so runOrQueueScript collects scripts
 * in pendingScripts until onPageFinished or a script callback calls flushPendingScripts. Each
 * flush joins the queue into one batch and runs it, and its callback flushes again, so scripts run
 * in order, one batch at a time.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.feature.ExternalLinkHandler;
import jp.co.renmeto.quiz_kit.util.U;

public class ChallengeWebView extends WebView
{
    private String baseUrl;
    /**
     * Starts true, so scripts queued before the first page finishes wait for it; cleared in
     * flushPendingScripts and set again by runScript.
     */
    private boolean loading = true;

    private ArrayList<CharSequence> pendingScripts = new ArrayList<>(1);

    /**
     * Runs after each evaluated batch: shows the view and sends any scripts queued meanwhile,
     * which keeps batches strictly one after another.
     */
    private ValueCallback<String> scriptCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
            setVisibility(View.VISIBLE);
            flushPendingScripts();
        }
    };

    public ChallengeWebView(Context context)
    {
        super(context);

        setPageUrl("");
    }

    private void setPageUrl(final String url)
    {
        // With an empty URL nothing is loaded; content arrives later through loadHtml with the
        // local base URL.
        if (AppUtils.isNotEmpty(url))
        {
            baseUrl = url;

            configureSettings(url);

            loadUrl(url);
        }
        else
        {
            baseUrl = "file:///android_res/drawable/";

            configureSettings(baseUrl);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void configureSettings(final String url)
    {
        // Remote debugging of page contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String pageLoadUrl)
            {
                // url here is the configureSettings argument, so the queue is flushed only when
                // the finished page reports that same URL.
                if (pageLoadUrl.equals(url))
                {
                    flushPendingScripts();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // On API 24 and above the request-based overload below handles links, so this
                // legacy overload lets the WebView proceed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    return false;
                }
                else
                {
                    return ExternalLinkHandler.handleUrl(getContext(), url);
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // Returning true stops the WebView from loading the URL itself.
                return ExternalLinkHandler.handleUrl(getContext(), request.getUrl().toString());
            }
        });
    }

    private void runScript(String script)
    {
        // Marks a script as in flight so that scripts arriving before the callback are queued, not
        // run concurrently.
        loading = true;

        this.evaluateJavascript(script, scriptCallback);
    }

    /**
     * Synchronized with runOrQueueScript, as both read and change loading and pendingScripts.
     */
    synchronized private void flushPendingScripts()
    {
        loading = false;
        if (pendingScripts.size() == 0)
        {
            return;
        }
        // For example, a queue of "a()" and "b()" becomes the single script "a();b()".
        String combined = U.join(pendingScripts, ";");
        pendingScripts.clear();
        runScript(combined);
    }


    public void clear()
    {
        // Empties the qk_challenge div through a script rather than reloading the page.
        setAnswerHtml("", "");
    }

    public void loadHtml(String scriptContent, String challengeContent)
    {
        // The three placeholders take, in order, the app-wide CSS link HTML, the caller's script
        // markup and the challenge content, which goes inside the div with id qk_challenge.
        String html =
            String.format(
                Locale.JAPAN,
                "<!DOCTYPE html><head>"+
                    "<meta charset='UTF-8'>" +
                    "<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                    "<style type='text/css'>\n" +
                    "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
                    "* { \n" +
                    " -webkit-user-select: none; \n" +
                    " -webkit-touch-callout: none; \n" +
                    " }\n" +
                    "</style>\n" +
                    "%s" +
                    "%s" +
                    "</head><body><div id='qk_challenge'>%s</div></body></html>",
                QuizKit.getInstance().cssLink.linkHtml,
                scriptContent,
                challengeContent
            );

        loadDataWithBaseURL(
            baseUrl,
            html,
            "text/html",
            "UTF-8",
            null
        );
    }

    public synchronized void runOrQueueScript(String script)
    {
        if (loading)
        {
            pendingScripts.add(script);
        }
        else
        {
            runScript(script);
        }
    }

    /**
     * The HTML is put inside a single-quoted JavaScript string, so backslashes, single quotes and
     * newlines are escaped.
     */
    @SuppressLint("NewApi")
    public void setAnswerHtml(String answerHTML, String extraScript)
    {
        // Backslashes are escaped first so the backslashes added for quotes and newlines are not
        // doubled; for example a'b becomes a\'b.
        String escaped = answerHTML.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
        String body = String.format(Locale.JAPAN, "document.getElementById('qk_challenge').innerHTML = '%s';", escaped);
        if (AppUtils.isNotEmpty(extraScript))
        {
            // Appended straight after the innerHTML assignment, so extraScript must be a complete
            // statement.
            body += extraScript;
        }

        runOrQueueScript(body);
    }
}
