/*
 * Boots the quiz kit when the process starts. Most collaborators (style, external collaborator, ID
 * service, notifications, tracker, app type, optional modules, ad manager) are created by
 * reflection from class names in resources. onCreate runs a fixed order: instance, style and
 * sounds, package info, services, saved settings, QuizKit.init, modules, then the model. It also
 * manages a once-per-absence house ad. A process-level observer sets adDue when the app returns
 * after more than twenty hours, and an activity callback consumes that flag on the next
 * StudyActivity resume.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import jp.co.renmeto.quiz_kit.activity.StudyActivity
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.feature.GooglePlayJhModeFeature
import jp.co.renmeto.quiz_kit.feature.HouseAdManager
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.service.IDService
import jp.co.renmeto.quiz_kit.service.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.ModuleInitialization
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.style.QuizStyle
import jp.co.renmeto.quiz_kit.util.U

open class QuizApplication : Application() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var info: PackageInfo

    lateinit var externalCollaborator: ExternalCollaborator
        private set

    lateinit var idService: IDService
        private set

    /**
     * Nothing in this class assigns it, so it stays null unless other code sets it.
     */
    var pushNotificationService: PushNotificationProcessService? = null

    lateinit var localNotificationService: LocalNotificationService
        private set

    /**
     * Shared by the two inner classes: QuizLifecycleObserver only sets it and
     * ForegroundActivityTracker only clears it.
     */
    private var adDue = false

    companion object {
        private var instance: QuizApplication? = null

        @JvmStatic
        fun requireInstance() = instance ?: throw UninitializedPropertyAccessException("instance")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can be loaded by the reflective
        // lookups that follow.
        MultiDex.install(this)
    }

    fun getPushNotificationProcessService() = pushNotificationService

    // The ad manager implementation is loaded by class name, depending on the resource flags
    private fun createAdManager(application: Application): AdManager {
        // With qk_ad_enabled false the reward flag is never read and InvalidAdManager is used.
        // With both flags true the reward manager is loaded, and with only the first true
        // ValidAdManager is loaded.
        val validAd = application.resources.getBoolean(R.bool.qk_ad_enabled)

        if (!validAd) {
            return InvalidAdManager(application)
        } else {
            // Both classes need a public constructor taking an Application; a missing class makes
            // Class.forName throw and startup fails.
            val adManager =
                if (application.resources.getBoolean(R.bool.qk_ad_movie_reward_enabled)) {
                    Class.forName("jp.co.renmeto.quiz_kit.ad.ADFMovieRewardValidAdManager")
                        .getConstructor(Application::class.java)
                        .newInstance(application)
                } else {
                    Class.forName("jp.co.renmeto.quiz_kit.ad.ValidAdManager")
                        .getConstructor(Application::class.java)
                        .newInstance(application)
                }
            return adManager as AdManager
        }
    }

    // Optional modules are enabled by putting a class name into the matching string resource
    private fun initModules() {
        // Modules start in list order.
        val refs = listOf(
            R.string.qk_module_initialization_tegaki_class_name,
            R.string.qk_module_initialization_math_jax_class_name
        )
        for (ref in refs) {
            val className = getString(ref)
            // An empty class name leaves that module off.
            if (className.isNotEmpty()) {
                (Class.forName(resources.getString(ref)).newInstance() as ModuleInitialization).apply { init(this@QuizApplication) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so code reached from the later steps can call requireInstance.
        instance = this

        // The style must exist before GR.reset, which takes its required sound IDs.
        val style = (Class.forName(resources.getString(R.string.qk_style_class_name))
            .newInstance() as QuizStyle)

        GR.reset(this, style.requiredSoundResIDs())
        info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        U.UI.init(applicationContext, info)

        // Each class named in these resources is built with Class.newInstance, so it needs a
        // public no-argument constructor.
        externalCollaborator =
            (Class.forName(resources.getString(R.string.qk_external_collaborator_class_name))
                .newInstance() as ExternalCollaborator).apply { init(applicationContext) }

        idService = (Class.forName(resources.getString(R.string.qk_id_service_class_name))
            .newInstance() as IDService).apply { init(this@QuizApplication, applicationContext) }

        localNotificationService = (Class.forName(resources.getString(R.string.qk_local_notificatoin_sevice_class_name)).newInstance() as LocalNotificationService)
                .apply { init(this@QuizApplication, applicationContext) }

        // The tracker is built ahead of QuizKit.init because it is one of that call's arguments.
        var accessAnalysisTracker =
            (Class.forName(
                resources.getString(R.string.qk_access_analysis_tracker_class_name)
            )
                .newInstance() as AccessAnalysisTracker)
                .apply {
                    init(applicationContext)
                }

        var appType = (Class.forName(resources.getString(R.string.qk_app_type))
            .newInstance() as AppType)

        // Runs before QuizKit.init and the model load, so the saved settings are in place when they
        // start.
        GooglePlayJhModeFeature.loadJhModeSettings(applicationContext)

        // The shipped defaults stand in for the remote config server.
        FirebaseRemoteConfigFeature.loadDefaults(applicationContext, R.xml.qk_remote_config_defaults)

        QuizKit.init(
            applicationContext,
            ApplicationInformation(applicationContext, info, appType),
            style,
            createAdManager(this),
            accessAnalysisTracker
        )

        // Modules start after QuizKit.init, so their init can use QuizKit.getInstance().
        initModules()

        // The same app ID both labels the model and selects its subjects.
        val model = Model(
            applicationContext,
            QuizKit.getInstance().applicationInfo.getID(),
            Subject.createSubjects(
                QuizKit.getInstance().applicationInfo.getID(),
                applicationContext
            )
        )
        // The model is handed to QuizKit before load runs, so code reached from load can find it
        // through QuizKit.getInstance().
        QuizKit.getInstance().setModel(applicationContext, model)
        model.load(applicationContext)

        // ProcessLifecycleOwner reports ON_START when the app as a whole comes to the foreground,
        // not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(QuizLifecycleObserver())
        registerActivityLifecycleCallbacks(ForegroundActivityTracker())
    }

    inner class QuizLifecycleObserver : LifecycleObserver {
        /**
         * Starts at observer creation during onCreate, so the first twenty-hour window counts from
         * launch.
         */
        private var lastForegroundTime = System.currentTimeMillis()

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            val time = System.currentTimeMillis()
            // This is 72,000,000 ms, which fits in an Int. Returning 21 hours later (75,600,000
            // ms) sets the flag and resets the time. Returning at 19 hours changes nothing, so the
            // window runs from the last time the flag was set, not the last foreground.
            val TWENTY_HOURS = 1000 * 60 * 60 * 20
            if (TWENTY_HOURS < time - lastForegroundTime) {
                lastForegroundTime = time
                adDue = true
            }
        }

    }

    /**
     * Of these callbacks, only onActivityResumed has a body.
     */
    inner class ForegroundActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        /**
         * The flag survives resumes of other activities and waits for a StudyActivity.
         */
        override fun onActivityResumed(activity: Activity) {
            if (!adDue) {
                return
            }

            if (activity is StudyActivity) {
                // The flag is cleared before the dialog shows, so the next resume does not show it
                // again.
                adDue = false
                HouseAdManager.showHouseAdDialog(activity)
            }
        }
    }
}
