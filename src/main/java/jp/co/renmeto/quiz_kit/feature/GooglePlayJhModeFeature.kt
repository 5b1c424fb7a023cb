/*
 * Decides whether JH mode is on. A resource flag enables the feature, a strict resource flag
 * forces the mode on, and otherwise the user's answer to an age dialog, kept in shared
 * preferences, decides it. loadJhModeSettings should run before askAgeGroup, which skips the
 * dialog only once the cache is marked initialized. Dialog answers reach the three listener
 * classes, and two of them call applyJhModeSettings to cache the choice, switch the ad manager and
 * save it.
 */
package jp.co.renmeto.quiz_kit.feature

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GooglePlayJhModeFeature {

    /**
     * return true if the google play jh policy feature is enabled in resources.
     */
    var isJhModePolicyEnabled: Boolean = false
        private set

    private const val enabledKey: String =
        "GooglePlayPolicyJHModeFeatureKey#enabled"

    private const val alertShowCountKey: String =
        "GooglePlayPolicyJHModeFeatureKey#alertShowCount"

    private var strictMode = false

    /**
     * Set only by cacheEnabled; while it is false, askAgeGroup shows the age dialog.
     */
    private var cacheInitialized = false

    private var cachedEnabled: Boolean = false

    /**
     * Initialize app settings in resources and preference.
     */
    fun loadJhModeSettings(context: Context) {
        isJhModePolicyEnabled =
            context.getResources().getBoolean(R.bool.qk_feature_google_play_policy_jh_mode_enabled)
        if (isJhModePolicyEnabled) {
            strictMode =
                context.getResources().getBoolean(R.bool.qk_feature_google_play_policy_jh_mode_is_strict)
            if (strictMode) {
                cacheEnabled(true)
            }
            else {
                val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // With no stored answer the cache stays uninitialized, so the next askAgeGroup
                // call asks the user.
                if (preference.contains(enabledKey)) {
                    cacheEnabled(preference.getBoolean(enabledKey, false))
                }
            }
        }
        else {
            // When the feature is off, JH mode is off and the age dialog is never shown.
            cacheEnabled(false)
        }
    }

    /**
     * return true if the google play jh mode is enabled.
     */
    val isCachedEnabled: Boolean
        get() = cachedEnabled

    /**
     * Show age selection dialog unless the jh mode setting is already known.
     */
    suspend fun askAgeGroup(activity: AppCompatActivity): Boolean = suspendCoroutine { cont ->
        if (cacheInitialized) {
            // Resolves true without a dialog once a setting is known. Callers read isCachedEnabled
            // to learn the mode itself.
            cont.resume(true)
        }
        else {
            // The tracked count is the number of earlier showings, so the first dialog reports 0.
            QuizKit.getInstance().getAccessTracker()
                .trackAlertShow(
                    "google_play_policy_jh_mode_age_selection_2",
                    nextAlertShowCount(activity).toString()
                )

            // The dialog is non-cancelable, so the coroutine resumes only through a button: true
            // after 13–17 or 18+, and false after the under-12 notice is dismissed.
            val dialog: AlertDialog.Builder = AlertDialog.Builder(activity)
            dialog.setTitle(R.string.qk_feature_google_play_policy_jh_mode_age_selection)
                .setMessage(R.string.qk_feature_google_play_policy_jh_mode_age_selection_message)

                .setPositiveButton(
                    R.string.qk_feature_google_play_policy_jh_mode_age_selection_12_minus,
                    JhModeUnder12Listener(cont, activity)
                )
                .setNegativeButton(
                    R.string.qk_feature_google_play_policy_jh_mode_age_selection_13_17,
                    JhModeAge13To17Listener(cont, activity)
                )
                .setNeutralButton(
                    R.string.qk_feature_google_play_policy_jh_mode_age_selection_18_plus,
                    JhModeAge18PlusListener(cont, activity)
                )
                .setCancelable(false)
                .show()
        }
    }

    private fun nextAlertShowCount(context: Context): Int {
        return incrementCounter(context, alertShowCountKey)
    }

    /**
     * Returns the value before incrementing: a stored 2 returns 2 and saves 3. apply writes
     * asynchronously.
     */
    private fun incrementCounter(context: Context, key: String): Int {
        val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val ret: Int = preference.getInt(key, 0)
        val editor: SharedPreferences.Editor = preference.edit()
        editor.putInt(key, ret + 1)
        editor.apply()
        return ret
    }

    private fun cacheEnabled(enabled: Boolean) {
        cachedEnabled = enabled
        cacheInitialized = true
    }

    /**
     * Called by the 13–17 listener with true and the 18+ listener with false. The under-12 path
     * never calls it, so that user is asked again next time.
     */
    internal fun applyJhModeSettings(context: Context, enabled: Boolean) {
        cacheEnabled(enabled)
        QuizKit.getInstance().getAdManager().setNormalOrJHModeAd(context, enabled)

        val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor: SharedPreferences.Editor = preference.edit()
        editor.putBoolean(enabledKey, enabled)
        editor.apply()
    }
}
