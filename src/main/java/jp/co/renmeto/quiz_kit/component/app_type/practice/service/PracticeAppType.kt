/*
 * Configures the practice variant of the quiz app by implementing AppType. It chooses which
 * activity opens for the challenge list and for study, fixes feature flags and
 * handwriting-recognition defaults, and supplies factories for the question menu item, the result
 * view, quiz list cells and banner interstitial ad holders. The study screen is chosen on each
 * call from the shared QuizKit model, so the choice follows whatever content is loaded at that
 * moment. The award certificate hook and both settings hooks return null, and challenged questions
 * are reported as disabled for every context.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.service

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import java.util.Locale

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.AnswerMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity
import jp.co.renmeto.quiz_kit.challenge.cell.QuizTileViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

class PracticeAppType : AppType {

    override fun challengeListActivityClass() = PracticeChallengeListActivity::class.java

    /**
     * Groups are tested before single subjects, so content that has both opens the group screen.
     */
    override fun studyActivityClass(): Class<*> = when {
        // 教材グループがある場合
        QuizKit.getInstance().model.hasStudySubjectGroup()    -> PracticeStudyAppActivity::class.java
        // 教材がある場合
        QuizKit.getInstance().model.hasStudySubject()         -> PracticeStudySubjectActivity::class.java
        // 教材グループも教材もない場合はチャレンジ一覧画面へ
        else                                    -> PracticeChallengeListActivity::class.java
    }

    /**
     * Card mode, quiz mode, the tutorial, OK/NG answer marking and the finish-dialog progress are
     * switched off, while arcade and survival modes are switched on.
     */
    override val cardEnabled = false

    override val quizEnabled = false

    override val hasTutorial = false

    override val isAnswerOKNG = false

    override val isFinishDialogProgressEnabled = false

    override val arcadeEnabled = true

    override val survivalEnabled = true

    override val defaultTegakiRecognitionLevel = TegakiRecognitionLevel.LOW

    override val defaultTegakiLatency = TegakiRecognitionLatency.Latency500

    override val challengeMusicPlayerIsPlayQuizResult2 = true

    override val isRequestReviewOnChallengeResult = true

    /**
     * The same full-marks string resource is returned whatever quiz is passed.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz) = R.string.qk_manten

    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
        // The status index is shifted by one so the first question reads as 1; for example, index
        // 0 with an answerCount of 10 gives "1 / 10". Locale.JAPAN keeps the number formatting
        // independent of the device locale.
        val index = challenge.status.index + 1
        val count = challenge.answerCount
        return String.format(Locale.JAPAN, "%d / %d", index, count)
    }

    /**
     * Once time has run out, the answer button is replaced by a TimeoverMenuDelegate labelled with
     * qk_answer.
     */
    override fun buildQuestionBarButtonItem(isTimeover: Boolean): MenuItemDelegate =
            if(isTimeover) TimeoverMenuDelegate(R.string.qk_answer) else AnswerMenuItem()

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer): ChallengeResultSectionBuilder {

        // An empty class name selects the list result view. A non-empty name that cannot be
        // loaded, lacks a ChallengeActivity constructor or is not a ChallengeResultSectionBuilder
        // falls back to the simple view instead of crashing.
        val className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
        return if (AppUtils.isNotEmpty(className)) {
            try {
                // getConstructor only finds a public constructor whose single parameter is a
                // ChallengeActivity, so a class without one throws here and is caught below.
                val constructor = Class.forName(className).getConstructor(ChallengeActivity::class.java)
                constructor.newInstance(challengeActivity) as ChallengeResultSectionBuilder
            } catch (e: Exception) {
                SimpleChallengeResultViewHolder(challengeActivity)
            }

        } else {
            // Only the list result view receives the renderer; the reflective and simple views get
            // just the activity.
            ListViewChallengeResultViewHolder(challengeActivity, renderer)
        }
    }

    override fun isChallengedQuestionsEnabled(context: Context) = false

    override fun createModelAwardCertificate(context: Context): AwardCertificate? = null

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge = QuizChallenge(quiz)

    /**
     * Regular quizzes become list cells and test quizzes become tile cells, and both use the click
     * locker passed in by the challenge list.
     */
    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz> =
            QuizViewModel(quiz, clickLocker)

    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz> =
            QuizTileViewModel(quiz, clickLocker)

    /**
     * Wraps each activity and ad spot in a plain AppKitBannerInterstitialViewHolder, with forced
     * opening of the ad view turned off.
     */
    internal class PracticeBannerInterstitialViewHolderBuilder : AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder {
        override fun build(activity: Activity, adSpot: AdSpot): AppKitBannerInterstitialViewHolder =
                AppKitBannerInterstitialViewHolder(activity, adSpot)

        override val isForceOpenAdView = false
    }

    /**
     * A new builder is created on every call.
     */
    override fun createBannerInterstitialViewHolderBuilder(): AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder =
            PracticeBannerInterstitialViewHolderBuilder()

    override fun createResetSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory? = null

    override fun createDebugSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory? = null
}
