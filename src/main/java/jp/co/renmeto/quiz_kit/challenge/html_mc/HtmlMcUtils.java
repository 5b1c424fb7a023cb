/*
 * Helpers shared by the HTML multiple-choice views. They build a play-sound button laid out for
 * the top-right corner of a RelativeLayout, a style block with a font-family list, and a loader
 * that wraps an HTML body in a full document with the app's CSS link and scripts before loading it
 * into a WebView.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.content.res.Resources;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;

public class HtmlMcUtils {

    /**
     * Creates a view to play sound.
     */
    public final static PlaySoundImageButton createPlaySoundButton(Context context) {
        PlaySoundImageButton button = new PlaySoundImageButton(context);
        Resources res = context.getResources();
        // The button is square at the configured size and gets the padding dimension as top, right
        // and bottom margins, with no left margin.
        int size = res.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_play_sound_button_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        int margin = res.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding);

        params.topMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(params);
        return button;
    }

    public static final String getFontStyle() {
        StringBuilder builder = new StringBuilder();
        builder.append("<style>\n");
        builder.append(
                "body {font-family: \"Helvetica Neue\", Arial, \"Hiragino Kaku Gothic ProN\", \"Hiragino Sans\", Meiryo,sans-serif;}\n");
        builder.append("</style>\n");
        return builder.toString();
    }

    public static final void loadHtml(String baseUrl, WebView view, String scripts, String body) {

        // The three %s slots take, in order, the app's CSS link, the scripts and the body; the
        // base style makes the page transparent and disables text selection and the touch callout.
        String html = "<!DOCTYPE html><head>" +
                "<meta charset='UTF-8'>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"+
                "<style type='text/css'>\n" +
                "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
                "* { \n" +
                " -webkit-user-select: none; \n" +
                " -webkit-touch-callout: none; \n" +
                " }\n</style>\n" +
                "%s%s</head><body>%s</body></html>";

        // Arguments to String.format are inserted without being parsed, so a % inside the body or
        // scripts is safe, but any literal % added to the template itself would have to be written
        // as %%.
        html = String.format(Locale.JAPAN, html, QuizKit.getInstance().cssLink.linkHtml, scripts, body);

        // When AppUtils.isNotEmpty rejects the given base URL, relative references in the page
        // resolve against the app's drawable resources.
        if (!AppUtils.isNotEmpty(baseUrl)) {
            baseUrl = "file:///android_res/drawable/";
        }
        view.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

}
