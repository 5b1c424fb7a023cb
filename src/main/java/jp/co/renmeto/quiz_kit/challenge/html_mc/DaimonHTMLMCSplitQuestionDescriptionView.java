/*
 * Splits the question area into a description part and a pager of choices. The description web
 * view renders questions without choices inside a RelativeLayout that also holds a done button at
 * its bottom right; the HtmlMcQuestionPager below it shows the choices. Heights are set by hand:
 * on each challenge update the pager shrinks to 1 pixel, and when it reports its real height on
 * the main thread the description gets the rest of this view's height. The done button stays
 * hidden until that first report, flashes once every question is answered, and answers are
 * collected from the pager, not from the description.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.view.FlashingButton;

public class DaimonHTMLMCSplitQuestionDescriptionView extends DaimonHTMLMCQuestionDescriptionView implements HtmlMcQuestionPager.PagerListener
{
    /**
     * Its initializer runs after the superclass constructor, so it is still valid when the pager
     * is added below.
     */
    private LinearLayout.LayoutParams questionsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
    /**
     * Has no initializer because initLayout assigns it during the superclass constructor; an
     * initializer would run later and overwrite that value. The same holds for
     * descriptionContainer.
     */
    private LinearLayout.LayoutParams descriptionParams;

    private HtmlMcQuestionPager questionsView;
    private RelativeLayout descriptionContainer;
    private FlashingButton doneButton;

    public DaimonHTMLMCSplitQuestionDescriptionView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        questionsView = new HtmlMcQuestionPager(context, attributeSet, this);
        // Added after the description container, so it follows it in the layout.
        addView(questionsView, questionsParams);
    }

    private void setQuestionsViewHeight(int height)
    {
        // Nothing changes if the pager already has this height, which avoids a relayout on
        // repeated reports.
        if (questionsView.getHeight() == height)
        {
            return;
        }

        // The description gets the remaining height; for example, a view 1000 pixels tall and a
        // pager of 300 leaves 700 for the description.
        descriptionParams.height = getHeight() - height;
        questionsParams.height = height;

        descriptionContainer.setLayoutParams(descriptionParams);
        questionsView.setLayoutParams(questionsParams);
    }

    @Override
    public void onAllAnswered(HtmlMcQuestionPager pager)
    {
        // The button is null until setDoneButton has been called.
        if (doneButton != null)
        {
            doneButton.startFlashing();
        }
    }

    @Override
    public void onHeightChanged(HtmlMcQuestionPager pager, final int height)
    {
        // Apply the new height on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setQuestionsViewHeight(height);
                // The first height report is what reveals the button hidden in setDoneButton.
                if (doneButton.getVisibility() == GONE)
                {
                    doneButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onChallengeSet(Challenge challenge)
    {
        if (doneButton != null)
        {
            // A new challenge resets the button to visible and not flashing.
            doneButton.setVisibility(VISIBLE);
            doneButton.stopFlashing();
        }
    }

    @Override
    public void onChallengeUpdated(Challenge challenge)
    {
        super.onChallengeUpdated(challenge);
        // Shrinks the pager to 1 pixel, giving the description nearly the full height until the
        // pager reports its real height.
        setQuestionsViewHeight(1);

        questionsView.setChallenge(challenge);
    }

    public FlashingButton getDoneButton()
    {
        return doneButton;
    }

    @Override
    protected void initLayout()
    {
        // Set before any questions are rendered, because buildQuestionsHtml reads this flag; the
        // description then omits its radio inputs.
        getDescriptionView().setHasChoices(false);
        descriptionContainer = new RelativeLayout(getContext());
        descriptionContainer.addView(getDescriptionView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Height 0 and weight 0 until setQuestionsViewHeight assigns a real height.
        descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        addView(descriptionContainer, descriptionParams);
    }

    @Override
    public void submitAnswers(HtmlMcChoiceWebView.AnswerCallback callback)
    {
        // The description page has no inputs, so choices come from the pager.
        questionsView.collectChoices(callback);
    }

    public void setDoneButton(FlashingButton button)
    {
        // Must be called after construction, because the button goes into descriptionContainer,
        // which initLayout creates.
        doneButton = button;

        int buttonSize = getContext().getResources().getDimensionPixelSize(R.dimen.qk_button_size);
        int buttonPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.qk_padding_s);

        // Square button sized by qk_button_size, inset by qk_padding_s from the container's bottom
        // and right edges.
        doneButton.setLayoutParams(getDoneButtonLayoutParams(buttonSize, buttonSize, buttonPadding));
        // Hidden until the pager first reports its height.
        doneButton.setVisibility(GONE);

        descriptionContainer.addView(doneButton);
    }

    private RelativeLayout.LayoutParams getDoneButtonLayoutParams(int width, int height, int buttonPadding)
    {
        RelativeLayout.LayoutParams doneButtonParams = new RelativeLayout.LayoutParams(width, height);
        doneButtonParams.bottomMargin = buttonPadding;
        doneButtonParams.rightMargin = buttonPadding;
        doneButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return doneButtonParams;
    }

    @Override
    public void drawContent(Canvas canvas, boolean captureMode)
    {
        // Do nothing
    }
}
