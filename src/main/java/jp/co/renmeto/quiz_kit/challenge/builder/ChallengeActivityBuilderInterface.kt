package jp.co.renmeto.quiz_kit.challenge.builder

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Builds the parts of a ChallengeActivity for one quiz category and follows its lifecycle.
 */
interface ChallengeActivityBuilderInterface {
    fun activityOnCreate(activity: Activity)
    fun activityOnResume(activity: Activity)
    fun activityOnPause(activity: Activity)
    fun activityOnNewIntent(activity: Activity, intent: Intent)
    fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent)
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    fun activityOnDestroy(activity: Activity)

    fun beforeBuild(challengeActivity: ChallengeActivity)
    fun afterBuild(challengeActivity: ChallengeActivity)

    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?
    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate
    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeCallback
    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundController
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultSectionBuilder?
    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer
    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean

    val questionResultContentGenerator: ResultFormat

    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder
    fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder
    fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface

    /** 0 = none. */
    fun getChallengeDescriptionResID(): Int
    /** 0 = none. */
    fun getChallengeHelpImageResID(): Int

    fun isQuestionEffectViewShowOnlyMaru(): Boolean
    fun canAnswerToMaru(): Boolean
    fun isDaimon(): Boolean
    fun hasBanner(): Boolean
    fun tegakiRecogonitionResultViewEnabled(): Boolean

    fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams
}
