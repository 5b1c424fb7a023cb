/*
 * Lets the superclass react to a show-answer change first, then sets the text view again from
 * FillBlankInstructionPresenter.Companion.questionText for the current question. After every
 * change, the text view therefore ends up holding that presenter's text.
 */
package jp.co.renmeto.quiz_kit.challenge.fillblank;

import android.content.Context;

import jp.co.renmeto.quiz_kit.challenge.TextImageQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.util.U;

public class TextQuestionDescriptionView extends TextImageQuestionDescriptionView {
    public TextQuestionDescriptionView(Context context) {
        super(context);
    }

    @Override
    protected void onShowAnswerChanged(boolean showAnswer) {
        super.onShowAnswerChanged(showAnswer);

        U.UI.setTextMaybeHtml(getTextView(), FillBlankInstructionPresenter.Companion.questionText(getQuestion()));
    }
}
