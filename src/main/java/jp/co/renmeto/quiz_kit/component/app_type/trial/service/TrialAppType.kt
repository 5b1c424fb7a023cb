/*
 * Adapts the drill app type for trial apps. It picks the study screen from the study content the
 * shared QuizKit model reports and wraps every quiz in a TrialChallenge. It creates no award
 * certificate and uses a banner interstitial builder that does not force the ad view open. Its
 * debug settings add a category with two entries per subject. Clicking an entry rewrites the
 * progress of that subject's loaded quizzes and saves the model once at the end.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service

import android.app.Activity
import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.setting.BaseSettingsFragment

class TrialAppType : DrillAppType() {
    /**
     * The finish dialog progress stays off for trial apps.
     */
    override val isFinishDialogProgressEnabled = false

    override fun challengeListActivityClass(): Class<*> = TrialChallengeListActivity::class.java

    /**
     * The checks run from the broadest content to the narrowest: study app, then subject group,
     * then subject. A model with both subject groups and subjects but no study app therefore gets
     * TrialStudySubjectGroupActivity. A model with none of the three falls back to the challenge
     * list.
     */
    override fun studyActivityClass(): Class<*> {
        val quizKit = QuizKit.getInstance()
        return if (quizKit.model.hasStudyApp()) {
            TrialStudyAppActivity::class.java
        } else {
            if (quizKit.model.hasStudySubjectGroup()) {
                TrialStudySubjectGroupActivity::class.java
            } else {
                if (quizKit.model.hasStudySubject()) {
                    TrialStudySubjectActivity::class.java
                } else {
                    TrialChallengeListActivity::class.java
                }
            }
        }
    }

    fun hasTutorial(): Boolean = false

    override fun isChallengedQuestionsEnabled(context: Context): Boolean = true

    /**
     * Always returns null here, using the nullable return type for "no certificate".
     */
    override fun createModelAwardCertificate(context: Context): AwardCertificate? {
        return null
    }

    override fun createBannerInterstitialViewHolderBuilder(): AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder {
        return BannerInterstitialBuilder()
    }

    /**
     * Returns a plain AppKitBannerInterstitialViewHolder for the given activity and ad spot, and
     * leaves isForceOpenAdView false.
     */
    class BannerInterstitialBuilder : AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder {
        override val isForceOpenAdView: Boolean = false

        override fun build(activity: Activity, adSpot: AdSpot): AppKitBannerInterstitialViewHolder {
            return AppKitBannerInterstitialViewHolder(activity, adSpot)
        }
    }

    /* デバッグ */
    override fun createDebugSettings(
        settingsFragment: BaseSettingsFragment,
        root: PreferenceScreen
    ): PreferenceCategory? {
        // The category is added to root before any subject entries are added to it, so it is
        // already part of the screen's hierarchy when it receives children.
        val preferenceCategory = PreferenceCategory(root.context)
        preferenceCategory.title = "デバッグ(進捗・正解)"
        root.addPreference(preferenceCategory)

        // Each subject gets a passed entry and then a failed entry with the same title, told apart
        // only by their summaries. Three subjects give six entries in this order.
        for (subject in QuizKit.getInstance().model.subjects) {
            preferenceCategory.addPreference(createPassedPreference(settingsFragment, root, subject))
            preferenceCategory.addPreference(createFailedPreference(settingsFragment, root, subject))
        }
        return preferenceCategory
    }

    private fun createPassedPreference(settingsFragment: BaseSettingsFragment, screen: PreferenceScreen, subject: Subject): PreferenceScreen {
        // The entry is a preference screen used only as a clickable row; its click listener does
        // all the work.
        val pref = settingsFragment.preferenceManager.createPreferenceScreen(screen.context)
        pref.title = subject.name
        pref.summary = "合格"
        pref.onPreferenceClickListener = MarkPassedListener(subject)
        return pref
    }

    private fun createFailedPreference(settingsFragment: BaseSettingsFragment, screen: PreferenceScreen, subject: Subject): PreferenceScreen {
        val pref = settingsFragment.preferenceManager.createPreferenceScreen(screen.context)
        pref.title = subject.name
        pref.summary = "不合格"
        pref.onPreferenceClickListener = ResetProgressListener(subject)
        return pref
    }

    // Resets the first loaded quiz; every other quiz is marked challenged with AppUtils.randomBoolean() results.
    internal class ResetProgressListener(private val subject: Subject) : Preference.OnPreferenceClickListener {

        override fun onPreferenceClick(preference: Preference): Boolean {
            // The flag lives outside both loops, so only the subject's first loaded quiz overall
            // is reset. Example: with categories A (a1, a2) and B (b1), a1 is reset, while a2 and
            // b1 get mantenCount 1 and randomly cleared, challenged questions.
            var first = true
            for (category in subject.quizCategories) {
                for (quiz in category.quizzes.loadedQuizzes) {
                    if (first) {
                        quiz.mantenCount = 0
                        first = false
                        for (q in quiz.questions) {
                            q.isCleared(false)
                            q.isChallenged(false)
                        }
                    } else {
                        quiz.mantenCount = 1
                        for (q in quiz.questions) {
                            q.isCleared(AppUtils.randomBoolean())
                            q.isChallenged(true)
                        }
                    }
                    // Called once per quiz, after its mantenCount and question flags have been
                    // rewritten.
                    quiz.updateStatus()
                }
            }
            // The save runs once after all quizzes are changed. Returning true reports the click
            // as handled.
            QuizKit.getInstance().model.saveQuiz()
            return true
        }
    }

    // Resets the first loaded quiz; the remaining quizzes of not yet cleared categories are marked cleared.
    internal class MarkPassedListener(private val subject: Subject) : Preference.OnPreferenceClickListener {

        override fun onPreferenceClick(preference: Preference): Boolean {
            var first = true
            for (category in subject.quizCategories) {
                for (quiz in category.quizzes.loadedQuizzes) {
                    // The first quiz is never skipped, even when its category is cleared; later
                    // quizzes in cleared categories keep their data. Example: with A cleared (a1,
                    // a2) and B not cleared (b1), a1 is reset, a2 is untouched and b1 is marked
                    // cleared.
                    if (!first && category.isCleared) {
                        continue
                    }
                    if (first) {
                        quiz.mantenCount = 0
                        first = false
                        for (question in quiz.questions) {
                            question.isCleared(false)
                            question.isChallenged(false)
                        }
                    } else {
                        quiz.mantenCount = 1
                        for (question in quiz.questions) {
                            question.isCleared(true)
                            question.isChallenged(true)
                        }
                    }
                    quiz.updateStatus()
                }
            }
            QuizKit.getInstance().model.saveQuiz()
            return true
        }
    }

    /**
     * Each quiz is wrapped in a TrialChallenge, which is returned as a QuizChallenge.
     */
    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return TrialChallenge(quiz)
    }
}
