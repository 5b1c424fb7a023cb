/*
 * Supplies ChallengeWebView instances for the HTML multiple-choice screens. On Android M (API 23)
 * and later, every obtain call returns a new EmptyHtmlWebView and the pool holds nothing. On older
 * versions a lazily created singleton keeps two web views built from the application context, and
 * each obtain call hands back the same one, first detaching it from its parent and hiding it.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView;
import jp.co.renmeto.quiz_kit.challenge.html.EmptyHtmlWebView;

public class HtmlMcViewPool {

    private ChallengeWebView primaryView;
    private ChallengeWebView secondaryView;

    private HtmlMcViewPool(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later both fields stay null; they are never read there, because
            // obtainView returns a new view first.
            return;
        }
        primaryView = new EmptyHtmlWebView(context);
        secondaryView = new EmptyHtmlWebView(context);
    }

    /**
     * Leaves the view invisible, so the caller must make it visible again after adding it to a new
     * parent.
     */
    public final static ChallengeWebView detachView(ChallengeWebView view) {
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        view.setVisibility(View.INVISIBLE);

        return view;
    }

    public final static ChallengeWebView obtainView(Context context, ChallengeWebView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new EmptyHtmlWebView(context);
        }
        detachView(view);

        return view;
    }

    private static HtmlMcViewPool instance;
    public final static HtmlMcViewPool getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the pooled views do not keep the caller's
            // Activity alive.
            instance = new HtmlMcViewPool(context.getApplicationContext());
        }
        return instance;
    }

    public ChallengeWebView obtainSecondaryView(Context context) {
        return obtainView(context, secondaryView);
    }

    public ChallengeWebView obtainPrimaryView(Context context) {
        return obtainView(context, primaryView);
    }
}
