package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * HTML question view whose reading above the words (kana) and below them (pinyin) can be shown or
 * hidden; child 0 is a RelativeLayout holding the web view, where the toggle buttons go.
 */
public class RubyHTMLQuestionDescriptionView extends HTMLQuestionDescriptionView
{
    private boolean showRuby = true;
    private boolean showBottomRuby = true;

    public RubyHTMLQuestionDescriptionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The web view is moved into a RelativeLayout frame so that child 0 holds it and the
        // toggle buttons can be laid over it. It must be removed first, because addView throws for
        // a view that already has a parent.
        RelativeLayout frame = new RelativeLayout(context);
        removeView(getWebView());
        frame.addView(getWebView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(frame, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowRuby()
    {
        return showRuby;
    }

    public boolean isShowBottomRuby()
    {
        return showBottomRuby;
    }

    public void toggleRuby()
    {
        showRuby = !showRuby;
        applyRuby();
    }

    public void toggleBottomRuby()
    {
        showBottomRuby = !showBottomRuby;
        applyRuby();
    }

    @Override
    public void setQuestion(Question question)
    {
        super.setQuestion(question);
        // Applies the current toggle state again, so the state carries over to each question set
        // after this one.
        applyRuby();
    }

    /**
     * Kana and pinyin are the chukaiwa_katakana / chukaiwa_pinyin parts of the question HTML.
     */
    private void applyRuby()
    {
        // CSS visibility keeps a hidden reading's space, so the text does not move when a reading
        // is toggled. The locale has no effect here because only %s is formatted.
        getWebView().runOrQueueScript(String.format(
            Locale.JAPAN,
            "[].forEach.call(document.getElementsByClassName('chukaiwa_katakana'), function(e) { e.style.visibility='%s'; });" +
                "[].forEach.call(document.getElementsByClassName('chukaiwa_pinyin'), function(e) { e.style.visibility='%s'; });",
            showRuby ? "visible" : "hidden",
            showBottomRuby ? "visible" : "hidden"));
    }
}
