/*
 * Lists the quizzes of a category for drill apps, wrapping each quiz in a QuizViewModel that
 * shares the activity's click locker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.AbstractQuizCategoryActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public class DrillChallengeListActivity extends AbstractQuizCategoryActivity {

    @Override
    public CellViewModel<Quiz> createQuizViewModel(Quiz quiz) {
        return new QuizViewModel(quiz, getClickLocker());
    }
}
