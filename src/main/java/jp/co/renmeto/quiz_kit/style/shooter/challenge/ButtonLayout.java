/*
 * Pairs an input button with its computed width and its row position.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge;

import android.graphics.Rect;

import jp.co.renmeto.quiz_kit.challenge.button.InputButton;

public class ButtonLayout {
    InputButton button;
    int width;
    int rowIndex;
    int indexInRow;
    Rect bounds;

    public ButtonLayout(InputButton button, int defaultWidth) {
        super();
        this.button = button;
        // The width is the larger of the default and the button's measured size plus 10.
        this.width = Math.max(defaultWidth, button.measureSize(0, 0) + 10);
    }

}
