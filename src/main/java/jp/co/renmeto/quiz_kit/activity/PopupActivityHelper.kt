/*
 * Marks launched activities as popups with a boolean Intent extra and plays a slide-from-bottom
 * transition. startPopupActivity sets the flag, starts the activity and then overrides the
 * transition, and isPopupIntent lets the started screen read the flag back.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

@Suppress("MemberVisibilityCanBePrivate")
object PopupActivityHelper {

	private const val IS_POPUP_KEY = "jp.co.renmeto.quiz_kit.intent.is_popup"

	/**
	 * Returns false when the intent is null or the extra is absent.
	 */
	@JvmStatic fun isPopupIntent(intent: Intent?): Boolean {
		return intent?.getBooleanExtra(IS_POPUP_KEY, false) ?: false
	}

	/**
	 * 下からスライドするアニメーションで遷移させる。
	 * [R.anim.apk_slide_from_bottom] と [R.anim.apk_slide_dummy_animation] を利用する。
	 *
	 */
	@JvmStatic fun overrideSlideFromBottom(activity: Activity) {
		activity.overridePendingTransition(R.anim.apk_slide_from_bottom, R.anim.apk_slide_dummy_animation)
	}

	/**
	 * [startActivity] と [overrideSlideFromBottom] を同時に行う。又、Intent に is_popup 用のデータを付与する。
	 *
	 */
	@JvmStatic fun startPopupActivity(activity: Activity, intent: Intent) {
		intent.putExtra(IS_POPUP_KEY, true)
		activity.startActivity(intent)
		// Comes after startActivity because overridePendingTransition applies to the transition
		// just requested.
		overrideSlideFromBottom(activity)
	}
}
