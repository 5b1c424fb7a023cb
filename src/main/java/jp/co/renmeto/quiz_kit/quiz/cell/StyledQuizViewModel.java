/*
 * Lets a quiz cell carry its own renderer. The protected constructor accepts any renderer, so
 * subclasses can supply their own. The public one builds a QuizCellRenderer from the QKStyle of
 * the quiz's category.
 */
package jp.co.renmeto.quiz_kit.quiz.cell;

import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class StyledQuizViewModel extends QuizViewModel {

    private QKViewModelCellRenderer<Quiz> styledRenderer;

    protected StyledQuizViewModel(Quiz quiz, ClickLocker clickLocker, QKViewModelCellRenderer<Quiz> cellRenderer) {
        // The superclass sets the default renderer, but createRenderer returns styledRenderer instead.
        super(quiz, clickLocker);
        styledRenderer = cellRenderer;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> createRenderer() {
        return styledRenderer;
    }

    public StyledQuizViewModel(Quiz quiz, ClickLocker clickLocker) {
        // Each view model gets a new renderer, styled by its own quiz's category.
        this(quiz, clickLocker, new QuizCellRenderer(quiz.getQuizCategory().getQkStyle()));
    }
}
