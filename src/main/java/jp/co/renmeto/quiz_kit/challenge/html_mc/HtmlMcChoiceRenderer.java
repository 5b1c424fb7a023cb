/*
 * Produces the answer text for an HTML multiple-choice result by asking the result format for the
 * explanation body of the user's choice; construction passes straight through to the parent HTML
 * result view.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;

import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView;
import jp.co.renmeto.quiz_kit.challenge.html.HtmlChallengeResultView;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class HtmlMcChoiceRenderer extends HtmlChallengeResultView {

    public HtmlMcChoiceRenderer(Context context, ResultFormat format, ChallengeWebView view) {
        super(context, format, view);
    }

    @Override
    public String formatAnswer(Context context, ResultFormat format, Challenge challenge, UserChoice choice) {
        // The challenge argument is not consulted, so only the choice and the format decide the
        // text.
        return format.getExplanationBody(context, choice);
    }

}
