/*
 * A styled quiz cell whose renderer is a TestQuizCellRenderer built from the quiz category's
 * style, so it always shows the test stamp.
 */
package jp.co.renmeto.quiz_kit.quiz.cell;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class TestQuizViewModel extends StyledQuizViewModel {

    public TestQuizViewModel(Quiz quiz, ClickLocker clickLocker) {
        super(quiz, clickLocker, new TestQuizCellRenderer(quiz.getQuizCategory().getQkStyle()));
    }
}
