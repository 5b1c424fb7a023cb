/*
 * Question view that holds one HtmlMcChoiceWebView and fills the layout with it. Each challenge
 * update passes all of the challenge's questions to the web view, which renders them with radio
 * choices; submitAnswers asks that page for the checked choices. initLayout runs from the
 * constructor after the web view exists, so subclasses can override it to arrange the view
 * differently.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class DaimonHTMLMCQuestionDescriptionView extends ChallengeQuestionView
{
    private HtmlMcChoiceWebView descriptionView;

    public DaimonHTMLMCQuestionDescriptionView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        descriptionView = new HtmlMcChoiceWebView(context);

        // Runs inside the constructor, so an override executes before any subclass field
        // initializers.
        initLayout();
    }

    @Override
    public void onChallengeUpdated(Challenge challenge)
    {
        Question[] questions = challenge.collectAllQuestions();
        // Replaces the whole page with the new questions' markup.
        descriptionView.setQuestions(questions);
    }

    @Override
    public void drawContent(Canvas canvas, boolean captureMode)
    {
        // Do nothing
    }

    protected HtmlMcChoiceWebView getDescriptionView()
    {
        return descriptionView;
    }

    @Override
    public void onReset()
    {
        // Empties the rendered content without dropping the stored questions.
        descriptionView.clear();
    }

    protected void initLayout()
    {
        LinearLayout.LayoutParams webViewLayoutParams =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            );

        addView(descriptionView, webViewLayoutParams);
    }

    public void submitAnswers(HtmlMcChoiceWebView.AnswerCallback callback)
    {
        // The callback receives the choices, or an empty array and the exception if reading the
        // page fails.
        descriptionView.collectAnswers(callback);
    }
}
