/*
 * Decorates another challenge activity builder for arcade play. It forwards the build hooks and
 * most view, sound and setting factories to the wrapped builder. It wraps the wrapped builder's
 * question result holder and sound controller in arcade versions. Other pieces are fixed: a no-op
 * timer, a pause button on the left, no bookmarks or banner, and a no-op instruction callback. The
 * activity lifecycle and permission callbacks are empty, so the wrapped builder never receives
 * them.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.challenge.AnswerMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.NoOpQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.PauseBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.callback.NoOpChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * Every forwarding call reads builder at call time. Replacing this var therefore changes what all
 * later calls delegate to.
 */
class ArcadeChallengeActivityBuilder(internal var builder: ChallengeActivityBuilderInterface) :
    ChallengeActivityBuilderInterface {

    /* ChallengeActivityBuilderInterface */

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    /**
     * Left empty on purpose in effect: lifecycle events are not passed on to the wrapped builder.
     */
    override fun activityOnCreate(activity: Activity) {
    }

    override fun activityOnDestroy(activity: Activity) {
    }

    override fun activityOnPause(activity: Activity) {
    }

    override fun activityOnResume(activity: Activity) {
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent) {
    }

    override fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // The wrapped builder's holder is built first and then passed into the arcade holder.
        return ArcadeQuestionResultViewHolder(challengeActivity, builder.buildQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder))
    }

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return builder.isQuestionEffectViewShowOnlyMaru()
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundController {
        // The wrapped builder's sound controller is built first and then wrapped in an
        // ArcadeChallengeHandler.
        return ArcadeChallengeHandler(builder.buildChallengeMusicPlayer(challengeActivity))
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return builder.buildQuestionResultEffectViewHolder(challengeActivity)
    }

    /**
     * Always true, whatever the wrapped builder would return.
     */
    override fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }

    override fun canAnswerToMaru(): Boolean {
        return builder.canAnswerToMaru()
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    /**
     * Read from the wrapped builder on every access rather than stored here.
     */
    override val questionResultContentGenerator: ResultFormat get() {
        return builder.questionResultContentGenerator
    }

    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        // The shared no-op timer is returned and the given delegates are ignored.
        return NoOpQuestionTimer
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        // Follows the wrapped builder's result format on each call. With explanations shown it
        // returns TimeoverMenuDelegate; otherwise it returns AnswerMenuItem.
        return if (questionResultContentGenerator.isExplanationShown) TimeoverMenuDelegate() else AnswerMenuItem()
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseBarButtonItem()
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    /**
     * 0 is never a valid Android resource ID, so this and the description ID below name no
     * resource.
     */
    override fun getChallengeHelpImageResID(): Int {
        return 0
    }

    override fun getChallengeDescriptionResID(): Int {
        return 0
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams {
        return builder.survivalChallengeParam(quizCategory)
    }

    override fun hasBanner(): Boolean {
        return false
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeCallback {
        // Returns the shared default no-op callback instead of anything from the wrapped builder.
        return NoOpChallengeCallback.default
    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultSectionBuilder {
        // Built directly, not wrapped around the wrapped builder's result section builder.
        return ArcadeChallengeResultViewHolder(challengeActivity)
    }

    /**
     * Permission results are neither handled nor forwarded.
     */
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    /**
     * Forwarded unchanged to the wrapped builder.
     */
    override fun isDaimon(): Boolean {
        return builder.isDaimon()
    }
}
