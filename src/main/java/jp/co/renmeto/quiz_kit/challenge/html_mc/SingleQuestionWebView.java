/*
 * Shows one multiple-choice question and reports events back through a JavaScript bridge named
 * appHandler. The constructor exposes this object to the page and queues a script that sends the
 * body height; because loading starts true, it runs only after the page loaded by load() finishes.
 * heightUpdated tells the listener whenever the scaled height changes, and radioButtonSelected
 * tells it about the first radio click only.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.webkit.JavascriptInterface;

import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

public class SingleQuestionWebView extends HtmlMcChoiceWebView
{
    private Question question;
    private int index;
    private int viewHeight;
    private SingleQuestionListener listener;
    private boolean heightReported;
    private boolean selectable;

    interface SingleQuestionListener
    {
        void onHeightChanged(SingleQuestionWebView webView, boolean firstLoad);
        void onRadioSelected(SingleQuestionWebView webView);
    }

    public SingleQuestionWebView(Context context, Question question, int at, SingleQuestionListener listener)
    {
        super(context);

        this.question = question;
        this.index = at;
        this.viewHeight = 0;
        this.listener = listener;
        this.heightReported = false;

        // Without a description the choices use the no-padding classes and the alternative
        // background colour.
        this.setHasDescription(false);
        selectable = true;

        // Bridge methods are called on the WebView's JavaScript thread, not the UI thread, so
        // listener callbacks arrive there too.
        addJavascriptInterface(this, "appHandler");

        runOrQueueScript("appHandler.heightUpdated(document.body.offsetHeight);");
    }

    public int getAt() {
        return index;
    }

    public int getQuestionViewHeight()
    {
        return viewHeight;
    }

    @JavascriptInterface
    public void heightUpdated(int height)
    {
        // Zero or negative heights are ignored, so only a laid-out body counts.
        if (height <= 0)
        {
            return;
        }

        // The page height is scaled with U.UI.scaleDp before it is compared and stored.
        int h = U.UI.scaleDp(height);
        boolean firstLoad = !heightReported;
        // For example, a first report of 200 differs from the initial 0, so the listener fires
        // with firstLoad true; a repeated 200 fires nothing.
        boolean fire = viewHeight != h;
        viewHeight = h;

        heightReported = true;

        if (fire)
        {
            listener.onHeightChanged(this, firstLoad);
        }
    }

    @Override
    protected String getCollectScript()
    {
        // Adds the handler that forwards radio clicks to the bridge on top of the base collect
        // function.
        return super.getCollectScript() +
            "function radioButtonSelected(radioButton) {\n" +
            "  appHandler.radioButtonSelected();\n" +
            "}\n";
    }

    @JavascriptInterface
    public void radioButtonSelected()
    {
        // Only the first selection is reported; later clicks are ignored.
        if (selectable)
        {
            selectable = false;
            listener.onRadioSelected(this);
        }
    }

    public void load()
    {
        // Renders only this view's own question, through the shared multi-question path.
        setQuestions(new Question[] { question });
    }

    @Override
    protected String getInputAttributes()
    {
        // Makes every radio input call radioButtonSelected when clicked.
        return "onclick='radioButtonSelected(this);'";
    }
}
