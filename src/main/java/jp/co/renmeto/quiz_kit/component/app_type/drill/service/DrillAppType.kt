/*
 * Supplies drill-style answers for the AppType interface: fixed feature flags, the activities to
 * open, the view models and result views for challenges, and the reset and debug entries in the
 * settings screen. Most methods read the shared QuizKit singleton model instead of taking state
 * in, so their output follows whatever that model holds at call time. The debug click listeners
 * rewrite mantenCount and the cleared flag of each loaded quiz in place and then call saveQuiz to
 * persist it. The named companion DrillHelper holds the question-index formatting and question-bar
 * button choice that the matching overrides pass through to.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import android.app.Activity
import android.content.Context

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import java.util.Locale

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.cell.QuizTileViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.challenge.AnswerMenuItem
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuDelegate
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillSplashInterstitialViewHolder
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.feature.DrillProgressFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel2
import jp.co.renmeto.quiz_kit.util.U

/**
 * Open so a subclass can override single flags or factories while keeping the rest; each getter
 * returns a constant, so the drill behavior is fixed per class and not per instance.
 */
open class DrillAppType : AppType {

    override val isAnswerOKNG: Boolean
        get() = false

    override val quizEnabled: Boolean
        get() = true

    override val cardEnabled: Boolean
        get() = false

    override val hasTutorial: Boolean
        get() = false

    override val arcadeEnabled: Boolean
        get() = false

    override val survivalEnabled: Boolean
        get() = false

    override val isFinishDialogProgressEnabled: Boolean
        get() = true

    override val isRequestReviewOnChallengeResult: Boolean
        get() = true

    override val defaultTegakiRecognitionLevel: TegakiRecognitionLevel
        get() = TegakiRecognitionLevel.MIDDLE

    override val defaultTegakiLatency: TegakiRecognitionLatency
        get() = TegakiRecognitionLatency.Latency1000

    override val challengeMusicPlayerIsPlayQuizResult2: Boolean
        get() = true

    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {

        return R.string.qk_manten
    }

    override fun challengeListActivityClass(): Class<*> {

        return DrillChallengeListActivity::class.java
    }

    override fun studyActivityClass(): Class<*> {

        // Checks run from widest to narrowest structure and the first true one wins, so a model
        // with both a study app and subject groups opens DrillStudyAppActivity; with none of the
        // three it falls back to the challenge list.
        if (QuizKit.getInstance().model.hasStudyApp()) {
            return DrillStudyAppActivity::class.java
        } else if (QuizKit.getInstance().model.hasStudySubjectGroup()) {
            return DrillStudySubjectGroupActivity::class.java
        } else if (QuizKit.getInstance().model.hasStudySubject()) {
            return DrillStudySubjectActivity::class.java
        } else {

            return DrillChallengeListActivity::class.java
        }
    }

    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String {

        return DrillHelper.formatQuestionIndex(context, challenge)
    }

    private fun createRandomClearPreference(
            settingsFragment: BaseSettingsFragment,
            screen: PreferenceScreen): PreferenceScreen {

        // Built as a nested PreferenceScreen only so it shows as a clickable row; all its behavior
        // comes from the shared RandomClearListener object.
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(screen.context)
        preference.title = "適当な正解数にする（トップ画面スクリーンショット用）"
        preference.onPreferenceClickListener = RandomClearListener

        return preference
    }

    override fun createResetSettings(
            settingsFragment: BaseSettingsFragment,
            root: PreferenceScreen): PreferenceCategory {
        val activity = settingsFragment.activity

        val preferenceCategory = PreferenceCategory(root.context)
        preferenceCategory.setTitle(R.string.qk_settings_reset)
        // The category is attached to root before any rows are added, so even an empty subjects
        // list still leaves an empty reset section on screen.
        root.addPreference(preferenceCategory)

        // With exactly one subject the rows go one level down, one per quiz category of that
        // subject; otherwise each subject gets its own row, and the listener chosen decides which
        // view model shows the reset dialog.
        if (QuizKit.getInstance().model.subjects.size == 1) {

            val subject = QuizKit.getInstance().model.subjects[0]

            for (quizCategory in subject.quizCategories) {
                val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)

                // Throws NullPointerException when the fragment is not attached to an activity,
                // the same outcome as the explicit check in the other branch.
                val title = settingsFragment.activity!!.getString(R.string.qk_settings_reset_study_object, quizCategory.name)

                // The string resource may carry HTML markup, which is stripped because a
                // preference title is shown as plain text; the per-subject branch below sets its
                // title without stripping.
                preference.title = U.UI.stripHtml(title)
                preference.onPreferenceClickListener = CategoryStudyListener(quizCategory, settingsFragment, root)
                preferenceCategory.addPreference(preference)
            }

        } else {

            for (subject in QuizKit.getInstance().model.subjects) {
                val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)

                if (activity == null) {
                    throw NullPointerException()
                }

                preference.title = activity.getString(R.string.qk_settings_reset_study_object, subject.fullName)
                preference.onPreferenceClickListener = SubjectStudyListener(subject, settingsFragment, root)
                preferenceCategory.addPreference(preference)
            }
        }

        return preferenceCategory
    }

    override fun isChallengedQuestionsEnabled(context: Context): Boolean {

        return DrillProgressFeature.isDrillProgressEnabled(context)
    }

    override fun createBannerInterstitialViewHolderBuilder(): AppKitBannerInterstitialViewHolderBuilder {

        return BannerInterstitialBuilder()
    }

    override fun createDebugSettings(
            settingsFragment: BaseSettingsFragment,
            root: PreferenceScreen): PreferenceCategory? {

        // Always builds and returns a category even though the return type allows null, so the
        // debug section appears for every drill app; for three quiz categories it holds seven
        // rows, one random-clear row plus two per category.
        val target = PreferenceCategory(root.context)
        target.title = "デバッグ(正解状態)"
        root.addPreference(target)

        target.addPreference(createRandomClearPreference(settingsFragment, root))

        for (quizCategory in QuizKit.getInstance().model.quizCategories) {
            target.addPreference(createAllClearPreference(settingsFragment, root, quizCategory))
            target.addPreference(createReverseAllClearPreference(settingsFragment, root, quizCategory))
        }

        return target
    }

    private fun createAllClearPreference(
            settingsFragment: BaseSettingsFragment,
            screen: PreferenceScreen,
            category: QuizCategory): PreferenceScreen {

        val preference = settingsFragment.preferenceManager.createPreferenceScreen(screen.context)
        preference.title = category.name
        preference.summary = "5問だけ残して全問正解にする"
        preference.onPreferenceClickListener = AllClearListener(category)

        return preference
    }

    private fun createReverseAllClearPreference(
            settingsFragment: BaseSettingsFragment,
            screen: PreferenceScreen,
            category: QuizCategory): PreferenceScreen {

        val preference = settingsFragment.preferenceManager.createPreferenceScreen(screen.context)
        preference.title = category.name
        preference.summary = "5問だけ残して全問正解にする(逆から)"
        preference.onPreferenceClickListener = ReverseAllClearListener(category)

        return preference
    }

    override fun createModelAwardCertificate(context: Context): AwardCertificate? {

        // A boolean resource gates the feature, so each app turns certificates on through its own
        // resources without overriding this method.
        val enabled = context.resources.getBoolean(R.bool.qk_award_certificate_enabled)
        if (!enabled) {
            return null
        }

        var certificate: AwardCertificate? = null
        // Any failure in loading the class, creating it or casting it is swallowed and the method
        // returns null; if the cast succeeds but setResourceContext throws, the instance already
        // assigned is still returned.
        try {
            val className = context.resources.getString(R.string.qk_award_certificate_class)
            certificate = Class.forName(className).newInstance() as AwardCertificate
            certificate.setResourceContext(context)

        } catch (e: Exception) {
        }

        return certificate
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {

        return QuizChallenge(quiz)
    }

    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz> {

        return QuizViewModel(quiz, clickLocker)
    }

    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz> {

        return QuizTileViewModel(quiz, clickLocker)
    }

    override fun buildQuestionBarButtonItem(answered: Boolean): MenuItemDelegate {

        return DrillHelper.createQuestionBarButton(answered)
    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer): ChallengeResultSectionBuilder? {

        // Identity check against the EMPTY sentinel: a renderer that draws nothing gets the simple
        // result view, and neither the configured class nor the list view is tried.
        if (renderer === QuestionCellViewRenderer.EMPTY) {
            return SimpleChallengeResultViewHolder(challengeActivity)
        }

        // An app can name its own result-view class in resources; an empty name skips reflection
        // and uses the list-based holder with the renderer.
        val className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
        if (AppUtils.isNotEmpty(className)) {

            try {
                // The named class needs a public constructor taking a ChallengeActivity; a missing
                // class, a wrong constructor or a failed cast all fall back to the simple holder
                // instead of crashing the result screen.
                val constructor = Class.forName(className).getConstructor(ChallengeActivity::class.java)
                return constructor.newInstance(challengeActivity) as ChallengeResultSectionBuilder

            } catch (e: Exception) {
                return SimpleChallengeResultViewHolder(challengeActivity)
            }

        }

        return ListViewChallengeResultViewHolder(challengeActivity, renderer)

    }

    // First category fully cleared, the second by half, the third by a third, the rest not at all.
    private object RandomClearListener : Preference.OnPreferenceClickListener {

        /**
         * Category position decides the outcome, so the result depends on the order of
         * model.quizCategories; categories after the third are reset to uncleared, which also
         * wipes real progress there.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {

            var categoryIndex = 0
            for (quizCategory in QuizKit.getInstance().model.quizCategories) {

                if (categoryIndex == 0) {

                    for (quiz in quizCategory.quizzes.loadedQuizzes) {
                        quiz.mantenCount = 1
                        for (question in quiz.questions) {
                            question.isCleared(true)
                        }
                    }

                } else if (categoryIndex == 1) {

                    // count comes from quizzes.size() while the loop walks loadedQuizzes, and
                    // integer division rounds down: with 5 quizzes, 5 / 2 = 2, so the first two
                    // are cleared and the other three reset; with 1 quiz, 1 / 2 = 0, so none are
                    // cleared.
                    val count = quizCategory.quizzes.size()
                    var index = 0

                    for (quiz in quizCategory.quizzes.loadedQuizzes) {

                        if (index < count / 2) {
                            quiz.mantenCount = 1
                            for (question in quiz.questions) {
                                question.isCleared(true)
                            }
                        } else {
                            quiz.mantenCount = 0
                            for (question in quiz.questions) {
                                question.isCleared(false)
                            }
                        }

                        index++
                    }

                } else if (categoryIndex == 2) {

                    // Same scheme as above with a third: 7 quizzes give 7 / 3 = 2 cleared, and any
                    // count under 3 gives 0 cleared.
                    val count = quizCategory.quizzes.size()
                    var index = 0

                    for (quiz in quizCategory.quizzes.loadedQuizzes) {

                        if (index < count / 3) {
                            quiz.mantenCount = 1
                            for (question in quiz.questions) {
                                question.isCleared(true)
                            }
                        } else {
                            quiz.mantenCount = 0
                            for (question in quiz.questions) {
                                question.isCleared(false)
                            }

                        }

                        index++
                    }

                } else {
                    for (quiz in quizCategory.quizzes.loadedQuizzes) {

                        quiz.mantenCount = 0
                        for (question in quiz.questions) {
                            question.isCleared(false)
                        }
                    }
                }

                categoryIndex++
            }

            // Changes above live only in memory until this call persists them; returning true
            // tells the preference framework the click was handled.
            QuizKit.getInstance().model.saveQuiz()

            return true
        }
    }

    // Clears everything except the first quiz of the chosen category.
    private class AllClearListener(private val quizCategory: QuizCategory) : Preference.OnPreferenceClickListener {

        override fun onPreferenceClick(preference: Preference): Boolean {

            // The flag is set up once, outside both loops, but it can only flip inside the chosen
            // category, so it marks the first loaded quiz of that category and not of the whole
            // model.
            var isFirstQuiz = true
            for (quizCategory in QuizKit.getInstance().model.quizCategories) {

                for (quiz in quizCategory.quizzes.loadedQuizzes) {

                    // Identity comparison: only the exact category object this listener was built
                    // with is treated as the chosen one, and within it only the first loaded quiz
                    // (via isFirstQuiz) is left uncleared.
                    if (quizCategory === this.quizCategory) {

                        if (isFirstQuiz) {
                            isFirstQuiz = false

                            quiz.mantenCount = 0

                            for (question in quiz.questions) {
                                question.isCleared(false)
                            }

                        } else {
                            quiz.mantenCount = 1

                            for (question in quiz.questions) {
                                question.isCleared(true)
                            }
                        }

                    } else {

                        // Every quiz outside the chosen category is marked fully cleared, so the
                        // tool overwrites progress across the whole model, not only in the chosen
                        // category.
                        quiz.mantenCount = 1

                        for (question in quiz.questions) {
                            question.isCleared(true)
                        }

                    }
                }
            }

            QuizKit.getInstance().model.saveQuiz()

            return true
        }
    }

    // Clears everything except the last quiz of the chosen category.
    private class ReverseAllClearListener(private val quizCategory: QuizCategory) : Preference.OnPreferenceClickListener {

        override fun onPreferenceClick(preference: Preference): Boolean {

            for (quizCategory in QuizKit.getInstance().model.quizCategories) {

                for (quiz in quizCategory.quizzes.loadedQuizzes) {

                    if (this.quizCategory === quizCategory) {

                        // Identity comparison with the category's last quiz; if that object is not
                        // one of the loaded instances, no quiz matches and the whole chosen
                        // category ends up cleared.
                        if (quiz === quizCategory.quizzes.last) {

                            quiz.mantenCount = 0

                            for (question in quiz.questions) {
                                question.isCleared(false)
                            }

                        } else {
                            quiz.mantenCount = 1
                            for (question in quiz.questions) {
                                question.isCleared(true)
                            }
                        }

                    } else {

                        // As in AllClearListener, all other categories are forced to fully cleared
                        // before saving.
                        quiz.mantenCount = 1

                        for (question in quiz.questions) {
                            question.isCleared(true)
                        }

                    }

                }

            }
            QuizKit.getInstance().model.saveQuiz()

            return true
        }
    }

    /**
     * Holds the fragment and root so the reset dialog can use the fragment's click locker and the
     * screen's context when the row is tapped, not when it is built.
     */
    private class SubjectStudyListener(
            private val subject: Subject,
            private val settingsFragment: BaseSettingsFragment,
            private val root: PreferenceScreen) : Preference.OnPreferenceClickListener {

        override fun onPreferenceClick(preference: Preference): Boolean {

            // The view model owns the reset confirmation and its effect; this listener only builds
            // it and opens the dialog.
            val viewModel: StudyObjectViewModel = SubjectViewModel2(subject, settingsFragment.clickLocker)
            viewModel.showResetDialog(root.context)

            return true
        }
    }

    /**
     * Counterpart of SubjectStudyListener for the single-subject layout, where reset targets one
     * quiz category instead of a whole subject.
     */
    private class CategoryStudyListener(
            private val quizCategory: QuizCategory,
            private val settingsFragment: BaseSettingsFragment,
            private val root: PreferenceScreen) : Preference.OnPreferenceClickListener {

        override fun onPreferenceClick(preference: Preference): Boolean {

            val viewModel: StudyObjectViewModel = QuizCategoryViewModel(quizCategory, settingsFragment.clickLocker)
            viewModel.showResetDialog(root.context)

            return true
        }
    }

    /**
     * Public and nested so the framework receives it from
     * createBannerInterstitialViewHolderBuilder; forcing the ad view open and building a
     * DrillSplashInterstitialViewHolder are the only drill-specific parts.
     */
    class BannerInterstitialBuilder : AppKitBannerInterstitialViewHolderBuilder {

        override val isForceOpenAdView: Boolean
            get() = true

        override fun build(activity: Activity, adSpot: AdSpot): AppKitBannerInterstitialViewHolder {

            return DrillSplashInterstitialViewHolder(activity, adSpot)
        }
    }

    /**
     * Named companion so the overrides above call DrillHelper.formatQuestionIndex and
     * DrillHelper.createQuestionBarButton by name, and other code can reach them without an
     * instance.
     */
    companion object DrillHelper {

        fun createQuestionBarButton(answered: Boolean): MenuItemDelegate {

            // Once a question is answered the bar shows the answer-labelled timeover delegate;
            // before that it shows the plain answer menu item.
            return if (answered) {
                TimeoverMenuDelegate(R.string.qk_answer)
            } else {
                AnswerMenuItem()
            }
        }

        fun formatQuestionIndex(context: Context, challenge: Challenge): String {

            // status.index is zero-based, so the first question shows as 1.
            val current = challenge.status.index + 1

            // A boolean resource switches to the long form, which shows only the current number,
            // for example index 4 gives "Question.5", with no total.
            if (context.resources.getBoolean(R.bool.qk_feature_drill_index_is_long)) {

                // Locale.JAPAN pins the formatting locale so %d output does not change with the
                // device language.
                return String.format(Locale.JAPAN, "Question.%d", current)
            }

            val total = challenge.answerCount
            // Totals under 100 keep spaces around the slash, for example index 4 of 20 gives "5 /
            // 20"; from 100 up the spaces are dropped, so index 4 of 120 gives "5/120" and the
            // wider numbers take less room.
            return if (total < 100) {

                String.format(Locale.JAPAN, "%d / %d", current, total)

            } else {

                String.format(Locale.JAPAN, "%d/%d", current, total)
            }

        }
    }

}
