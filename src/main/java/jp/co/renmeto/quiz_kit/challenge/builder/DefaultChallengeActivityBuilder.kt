/*
 * Supplies the default parts a ChallengeActivity is assembled from: the result format, bar button
 * item, timer, sound controller, result list and per-question result views, with empty lifecycle
 * hooks and fixed flags that subclasses override one by one. beforeBuild builds the result format
 * through the overridable buildQuestionResultContentGenerator and stores it in
 * varQuestionResultContentGenerator. The bar item, effect view holder and result view holder read
 * it back through questionResultContentGenerator, so they see a subclass's format only if
 * beforeBuild ran first. The challenge's challengeTime chooses between timed and untimed parts,
 * and isQuestionEffectViewShowOnlyMaru feeds both the sound controller and the effect view holder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimeText
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.NoOpQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.callback.NoOpChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.mc.McQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.challenge.result2.PlainResultFormat
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.challenge.result2.SimpleResultFormat
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory

abstract class DefaultChallengeActivityBuilder : ChallengeActivityBuilderInterface {

    /**
     * Holds PlainResultFormat.instance until beforeBuild replaces it; being a public var, whatever
     * is assigned here is what questionResultContentGenerator hands to every later build method.
     */
    var varQuestionResultContentGenerator : ResultFormat = PlainResultFormat.instance

    /**
     * The seven lifecycle and permission-result hooks from here to activityOnDestroy are empty, so
     * these events do nothing unless a subclass overrides them.
     */
    override fun activityOnCreate(activity: Activity) {
    }

    override fun activityOnResume(activity: Activity) {
    }

    override fun activityOnPause(activity: Activity) {
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent) {
    }

    override fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun activityOnDestroy(activity: Activity) {
    }


    open override fun beforeBuild(challengeActivity: ChallengeActivity) {
        // A subclass that overrides beforeBuild without calling super leaves the later build
        // methods with PlainResultFormat.instance.
        varQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    open override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? {
        return null
    }

    open override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        // Any positive challengeTime shows the time text; 0 or a negative value falls through to
        // the app type's item, which is told by the current result format whether explanations are
        // shown.
        if (challengeActivity.challenge.challengeTime > 0) {
            return ChallengeTimeText()
        }
        val appType = QuizKit.getInstance().applicationInfo.appType
        return appType.buildQuestionBarButtonItem(questionResultContentGenerator.isExplanationShown)
    }

    open override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeCallback {
        return NoOpChallengeCallback.default
    }

    open override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundController {
        // The first argument is fixed to true; only the second varies, through
        // isQuestionEffectViewShowOnlyMaru.
        return ChallengeSoundController(true, isQuestionEffectViewShowOnlyMaru())
    }

    open override fun buildChallengeResultViewHolder (challengeActivity: ChallengeActivity): ChallengeResultSectionBuilder? {
        val appType = QuizKit.getInstance().applicationInfo.appType
        // The renderer is built through the overridable method, so a subclass's row layout also
        // applies to the result list.
        // A builder with no cell renderer (null from Java) gets the simple result view.
        val cellViewRenderer: QuestionCellViewRenderer? = buildQuestionCellViewRenderer(challengeActivity)
        return appType.buildChallengeResultViewHolder(challengeActivity, cellViewRenderer ?: QuestionCellViewRenderer.EMPTY)
    }

    open override fun buildQuestionCellViewRenderer (challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // Word-style rows by default; a category whose question type is a description switches to
        // the description row layout.
        var layoutId = R.layout.qk_default_word_question_row
        if (challengeActivity.challenge.quizCategory.questionType.isDescription) {
            layoutId = R.layout.qk_default_description_question_row
        }

        return McQuestionCellRenderer(
                LayoutInflater.from(challengeActivity),
                layoutId
        )
    }

    protected open fun buildQuestionResultContentGenerator (challengeActivity: ChallengeActivity): ResultFormat {
        val challenge = challengeActivity.challenge
        // Goes through the overridable bookmarksEnabled, so a subclass override of that method
        // also changes the flag this format is built with.
        val bookmarksEnabled = bookmarksEnabled(challengeActivity)
        return SimpleResultFormat(challenge, bookmarksEnabled)
    }

    open override fun bookmarksEnabled (challengeActivity: ChallengeActivity): Boolean {
        return BookmarkFeature.isBookmarksEnabled(challengeActivity)
    }

    /**
     * Returns whatever varQuestionResultContentGenerator holds at the moment of the call, not a
     * value fixed at construction.
     */
    override val questionResultContentGenerator : ResultFormat
        get() = varQuestionResultContentGenerator

    /**
     * The only abstract member here, so every concrete builder has to supply the question content
     * view.
     */
    abstract override fun buildQuestionContentViewHolder (challengeActivity: ChallengeActivity): QuestionContentViewHolder

    open override fun buildQuestionResultEffectViewHolder (challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The explanation-shown and flagged flags come from the stored result format, not from the
        // challenge directly.
        return IconQuestionResultEffectViewHolder(
                challengeActivity,
                isQuestionEffectViewShowOnlyMaru(),
                questionResultContentGenerator.isExplanationShown,
                questionResultContentGenerator.isFlagged
        )
    }
    open override fun buildQuestionResultViewHolder (challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return DrillQuestionResultViewHolder(challengeActivity, this.questionResultContentGenerator,
                questionResultEffectViewHolder
        )
    }
    open override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        if (challengeActivity.challenge.challengeTime > 0) {
            // For example, a challengeTime of 30 gives QuestionTimer(30, delegates); a time of 0
            // gives NoOpQuestionTimer, which is never handed the delegates.
            return QuestionTimer(challengeActivity.challenge.challengeTime, delegates)
        }
        return NoOpQuestionTimer
    }

    open override fun afterBuild(challengeActivity: ChallengeActivity) {

    }

    open override fun getChallengeDescriptionResID(): Int {
        // 0 is not a valid Android resource ID, so by default no description resource is named;
        // getChallengeHelpImageResID below does the same for the help image.
        return 0
    }
    open override fun isQuestionEffectViewShowOnlyMaru (): Boolean {
        return true
    }
    open override fun getChallengeHelpImageResID(): Int {
        return 0
    }
    open override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams {
        // Every category gets PRESET_THIRD here, whatever its question type.
        return SurvivalParams.PRESET_THIRD
    }

    /**
     * This and the flags after it are constants that read nothing from the activity or the
     * challenge.
     */
    open override fun canAnswerToMaru(): Boolean {
        return false
    }

    open override fun isDaimon(): Boolean {
        return false
    }

    open override fun hasBanner(): Boolean {
        return true
    }

    open override fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }
    
}
