/*
 * Grid-style study screen for drill apps that keeps the category study behaviour and only changes
 * how each quiz cell is built: a QuizViewModel drawn by the grid cell renderer instance and
 * guarded by clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.challenge.cell.ChallengeGridQuizCellRenderer
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizCategoryStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

class DrillChallengeGridActivity : QuizCategoryStudyActivity() {

    override fun createQuizViewModel(quiz: Quiz): CellViewModel<Quiz> =
        QuizViewModel(quiz, ChallengeGridQuizCellRenderer.instance, clickLocker)
}
