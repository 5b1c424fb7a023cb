/*
 * Declares callbacks through which an implementer receives an Activity's result,
 * permission-result, create, destroy, new-intent, pause and resume events, each handed the
 * Activity involved.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent

/**
 * Activity のライフサイクルなどのイベントを受け取るリスナ。
 */
interface ActivityEventListener {
	fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?)
	/**
	 * grantResult is nullable, so implementers must cope with a missing result array.
	 */
	fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResult: IntArray?)
	fun activityOnCreate(activity: Activity)
	fun activityOnDestroy(activity: Activity)
	fun activityOnNewIntent(activity: Activity, intent: Intent)
	fun activityOnPause(pauseActivity: Activity)
	fun activityOnResume(activeActivity: Activity)
}
