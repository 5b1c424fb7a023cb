/*
 * Trial-mode quiz list for a category, in which each quiz becomes a QuizRetryCell. All of its
 * cells share the single QuizCell renderer held in a field, instead of getting one renderer per
 * quiz.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study_cell.QuizCell;
import jp.co.renmeto.quiz_kit.study_cell.QuizRetryCell;
import jp.co.renmeto.quiz_kit.study.AbstractQuizCategoryActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class TrialChallengeListActivity extends AbstractQuizCategoryActivity {
    QKViewModelCellRenderer<Quiz> cellRenderer = new QuizCell();

    @Override
    public CellViewModel<Quiz> createQuizViewModel(Quiz quiz) {
        return new QuizRetryCell(quiz, cellRenderer, getClickLocker());
    }
}
