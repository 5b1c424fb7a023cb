/*
 * Builds a survival-mode challenge screen by wrapping another builder. Most views, flags, the cell
 * renderer, the result format and the survival parameters come straight from the wrapped builder.
 * The result effect view holder and the music player are taken from it and then wrapped in
 * survival versions. The timer, bar button and menu items are replaced with fixed ones, and help,
 * description, banner, bookmarks and the lifecycle hooks are turned off or left empty.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.callback.NoOpChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.PauseBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.challenge.survival.DefaultQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * The wrapped builder gets every call this class forwards, so it must be able to build a full
 * challenge on its own.
 */
class SurvivalChallengeActivityBuilder(private val builder: ChallengeActivityBuilderInterface) : ChallengeActivityBuilderInterface {

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The wrapped builder's holder is built first and handed to the survival holder, which
        // wraps it and does not replace it.
        return SurvivalQuestionResultEffectViewHolder(challengeActivity, builder.buildQuestionResultEffectViewHolder(challengeActivity))
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        // The wrapped builder's own result view holder is never built; the effect holder passed in
        // is whatever the caller got, normally the survival wrapper from the method above.
        return DefaultQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder)
    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultSectionBuilder? {
        // The cell renderer comes from this class's own method, which forwards to the wrapped
        // builder, and is passed to the app type's result section builder.
        return QuizKit.getInstance().applicationInfo.appType.buildChallengeResultViewHolder(challengeActivity, buildQuestionCellViewRenderer(challengeActivity))
    }
    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override fun isDaimon(): Boolean {
        return builder.isDaimon()
    }

    /**
     * This returns 0 instead of asking the wrapped builder, and so does the description id below.
     */
    override fun getChallengeHelpImageResID(): Int {
        return 0
    }

    override fun getChallengeDescriptionResID(): Int {
        return 0
    }

    override fun canAnswerToMaru(): Boolean {
        return false
    }

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    override fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return false
    }

    override fun hasBanner(): Boolean {
        return false
    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        // The timer is built here with fixed arguments for every category, so the wrapped
        // builder's timer settings are ignored.
        return QuestionTimer(20, delegates, 100L)
    }

    override val questionResultContentGenerator: ResultFormat get() {
        return builder.questionResultContentGenerator
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeCallback {
        return NoOpChallengeCallback.default
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundController {
        val resId: Int
        val challenge = challengeActivity.challenge
        // The track is picked by instance identity (===), not equality. With study subject groups,
        // the final track plays only when the challenge's subject is the last entry in the model's
        // subjects. Without them, it plays only when the category is its subject's last category.
        // For example, with three subjects, a challenge in the third gets the final track and one
        // in the first gets the normal one.
        if (QuizKit.getInstance().model.hasStudySubjectGroup()) {
            val subject = challenge.quizCategory.subject
            val isFinalSubject = subject === QuizKit.getInstance().model.subjects[QuizKit.getInstance().model.subjects.size - 1]
            resId = if (isFinalSubject) R.raw.qk_survival_challenge_final_bgm else R.raw.qk_survival_challenge_bgm
        } else {
            val isFinalQuizCategory = challenge.quizCategory === challenge.quizCategory.subject.lastQuizCategory
            resId = if (isFinalQuizCategory) R.raw.qk_survival_challenge_final_bgm else R.raw.qk_survival_challenge_bgm
        }
        // The wrapped builder's player is still built and is passed in with the chosen track id.
        return SurvivalChallengeMusicPlayer(builder.buildChallengeMusicPlayer(challengeActivity), resId)
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseBarButtonItem()
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): MenuItemDelegate {
        return TimeoverMenuDelegate()
    }

    /**
     * Survival parameters are not set here; they come entirely from the wrapped builder.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams {
        return builder.survivalChallengeParam(quizCategory)
    }

    /**
     * These lifecycle hooks do nothing and are not forwarded, so the wrapped builder's hooks never
     * run for this activity.
     */
    override fun activityOnCreate(activity: Activity) {
    }

    override fun activityOnPause(activity: Activity) {
    }

    override fun activityOnResume(activity: Activity) {
    }

    override fun activityOnDestroy(activity: Activity) {
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent) {
    }

    override fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }
}
