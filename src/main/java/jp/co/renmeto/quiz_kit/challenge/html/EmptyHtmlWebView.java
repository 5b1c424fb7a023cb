/*
 * Challenge web view that loads the bare page template, with no script or content, as soon as it
 * is constructed.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;

public class EmptyHtmlWebView extends ChallengeWebView
{
    public EmptyHtmlWebView(Context context)
    {
        super(context);

        loadHtml("", "");
    }
}
