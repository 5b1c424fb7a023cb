/*
 * Lays out a quiz input panel as two button grids: the output grid on top and the input grid at
 * the bottom, with a strip of questionIndexHeight between them. The constructor reads that strip
 * height, and the default getters make each grid 5 columns by 2 rows. The create methods build the
 * button lists, and onLayout later places each button cell by cell. Layout proceeds only once both
 * lists hold their full button counts.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.InputButton;
import jp.co.renmeto.quiz_kit.challenge.button.OutputButton;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionInputButton;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionOutputButton;
import jp.co.renmeto.quiz_kit.util.U;

public class ShurikenButtonUserIOView extends AbstractButtonUserIOView {

    /**
     * Pixel height of the gap between the two grids, read once in the constructor from a dimension
     * resource.
     */
    int questionIndexHeight;

    public ShurikenButtonUserIOView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAnswerToMaru(true);

        questionIndexHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height);
    }

    /**
     * These four defaults describe two grids of 5 columns by 2 rows.
     */
    protected int getDefaultICol() {
        return 5;
    }

    protected int getDefaultIRow() {
            return 2;
    }

    protected int getDefaultOCol() {
        return 5;
    }

    protected int getDefaultORow() {
        return 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Until both lists are filled to their expected counts, the indexing below would run past
        // their end, so placing the grids waits.
        if (getInputButtons().size() != getINumOfButtons() || getOutputButtons().size() != getONumOfButtons()) {
            return;
        }

        int totalWidth = right - left;
        int baseButtonSize = getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_user_input_button_layout_height);
        int buttonWidth = U.UI.toScreenX(baseButtonSize);
        // The height left after the index strip is split evenly between the two grids; an odd
        // leftover pixel is dropped by the integer division.
        int totalHeight = bottom - top - questionIndexHeight;
        int rowHeight = totalHeight / 2;

        Rect oRect = U.UI.rect(0, 0, totalWidth, rowHeight);
        Rect iRect = U.UI.rect(0, oRect.bottom + questionIndexHeight, totalWidth, rowHeight);

        int col = getICol();
        int row = getIRow();

        // Gaps are equal around every cell: a 600 px row with 100 px buttons in 5 columns gives
        // (600 - 500) / 6 = 16, so columns start at 16, 132, 248 and so on. The vertical margin
        // works the same way over the row height.
        int hmargin = (totalWidth - (buttonWidth * col)) / (col + 1);
        int vmargin = (rowHeight - (buttonWidth * row)) / (row + 1);

        for (int j=0; j<row; j++) {
            for (int i=0; i<col; i++) {
                // The index runs row by row, so the output and input buttons at the same address
                // sit at the same spot in their grids.
                int addr = (j * col) + i;

                Rect tempORect = U.UI.rect(oRect.left + (hmargin * (i + 1)) + (buttonWidth * i), oRect.top + (vmargin * (j + 1)) + (buttonWidth * j), buttonWidth, buttonWidth);
                Rect tempIRect = U.UI.rect(iRect.left + (hmargin * (i + 1)) + (buttonWidth * i), iRect.top + (vmargin * (j + 1)) + (buttonWidth * j), buttonWidth, buttonWidth);

                getOutputButtons().get(addr).setRectAndLayout(tempORect);
                getInputButtons().get(addr).setRectAndLayout(tempIRect);
            }
        }
    }

    @Override
    public void updateOutputButtonStates() {
    }

    @Override
    public void cancelInputResult() {
    }

    @Override
    protected ArrayList<InputButton> createInputButtons() {
        ArrayList<InputButton> buttons = new ArrayList<InputButton>(getINumOfButtons());

        for (int i = 0; i < getINumOfButtons(); ++i) {
            QuestionInputButton button = new ShurikenInputButton(getContext(), null);
            button.setOwner(this);
            // Input buttons become children of this view; the output buttons below are only built
            // and listed.
            addView(button);
            buttons.add(button);
        }

        return buttons;
    }

    @Override
    protected ArrayList<OutputButton> createOutputButtons() {
        ArrayList<OutputButton> buttons = new ArrayList<OutputButton>(getONumOfButtons());

        for (int i = 0; i < getONumOfButtons(); ++i) {
            OutputButton optionButton = new QuestionOutputButton(getContext(), null);
            buttons.add(optionButton);
        }

        return buttons;
    }
}
