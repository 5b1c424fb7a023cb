/*
 * Covers the per-app choices the shared quiz kit asks for: which activity classes to open, how to
 * build challenge list cells, debug and reset settings categories, result sections, award
 * certificates, default tegaki settings, and on/off flags for quiz, card, arcade and survival
 * modes. Shared code calls one implementation instead of branching per app.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * アプリによって違う部分を1つのインターフェースに押し込んで共通化して呼び出しやすくするために使います。
 */
interface AppType {
    fun createBannerInterstitialViewHolderBuilder(): AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder

    /**
     * Both return an untyped Class<*>, so nothing in the type says which activity class comes
     * back.
     */
    fun studyActivityClass(): Class<*>
    fun challengeListActivityClass(): Class<*>

    /**
     * Both builders yield CellViewModel<Quiz>, so a TestQuiz cell has the same type as a Quiz
     * cell, and the given ClickLocker is handed to the implementation.
     */
    fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz>
    fun buildChallengeListTestQuizViewModel(testQuiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz>

    val hasTutorial: Boolean

    fun mantenNameResIDFromQuiz(quiz: Quiz): Int

    /**
     * Both return nullable categories, so an implementation may add no debug or reset section.
     */
    fun createDebugSettings(settingsFragment: BaseSettingsFragment, screen: PreferenceScreen): PreferenceCategory?
    fun createResetSettings(settingsFragment: BaseSettingsFragment, screen: PreferenceScreen): PreferenceCategory?
    
    val challengeMusicPlayerIsPlayQuizResult2: Boolean

    val isRequestReviewOnChallengeResult: Boolean
    fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String
    val quizEnabled: Boolean
    val cardEnabled: Boolean
    val arcadeEnabled: Boolean
    val survivalEnabled: Boolean
    /**
     * Unlike the mode flags above, this one takes a Context, so its answer can depend on what the
     * Context provides.
     */
    fun isChallengedQuestionsEnabled(context: Context): Boolean

    val isFinishDialogProgressEnabled: Boolean

    fun buildQuestionBarButtonItem(isSetting: Boolean): MenuItemDelegate

    val isAnswerOKNG: Boolean

    val defaultTegakiRecognitionLevel: TegakiRecognitionLevel
    val defaultTegakiLatency: TegakiRecognitionLatency
    /**
     * Nullable like the award certificate factory below, so an app may supply no custom result
     * section or certificate.
     */
    fun buildChallengeResultViewHolder(activity: ChallengeActivity, questionCellViewRenderer: QuestionCellViewRenderer): ChallengeResultSectionBuilder?

    fun createModelAwardCertificate(context: Context): AwardCertificate?

    fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge
}
