/*
 * Adapts the drill app type for puzzle apps and changes only how challenges are shown. The
 * question header shows the challenge's name instead of a position count. The question bar always
 * uses the timeover-style answer item, and no result section builder is supplied. List cells use
 * styled and test quiz view models, and result music, review requests and OK/NG marking are turned
 * off. The class is abstract, so concrete puzzle apps extend it, and everything else comes from
 * DrillAppType.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.service

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType
import jp.co.renmeto.quiz_kit.quiz.cell.StyledQuizViewModel
import jp.co.renmeto.quiz_kit.quiz.cell.TestQuizViewModel
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

abstract class PuzzleAppType : DrillAppType() {

    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
        return challenge.getName(context)
    }

    /**
     * isTimeover is ignored, so the same answer item appears whether or not time has run out.
     */
    override fun buildQuestionBarButtonItem(isTimeover: Boolean): MenuItemDelegate {
        return TimeoverMenuDelegate(R.string.qk_answer)
    }

    override fun buildChallengeResultViewHolder(
        challengeActivity: ChallengeActivity,
        renderer: QuestionCellViewRenderer
    ): ChallengeResultSectionBuilder? {
        // The nullable return type allows this, so puzzle challenges are given no result section
        // builder.
        return null
    }

    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return StyledQuizViewModel(quiz, clickLocker)
    }

    override fun buildChallengeListTestQuizViewModel(
        quiz: TestQuiz,
        clickLocker: ClickLocker
    ): CellViewModel<Quiz> {
        return TestQuizViewModel(quiz, clickLocker)
    }

    override val challengeMusicPlayerIsPlayQuizResult2 = false

    override val isRequestReviewOnChallengeResult = false

    override val isAnswerOKNG = false
}
