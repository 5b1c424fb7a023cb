/*
 * Shows the splash layout with the version name and a loading indicator, hands the launch intent
 * to notification handling, then waits on the external collaborator, whose init callback runs an
 * age-group check, an optional remote fetch and either the splash ad or a one-second wait followed
 * by a collaborator notification. The study screen is started when the ad closes or fails to load,
 * when no ad supplier exists, or when the notify callback reports success, and each of these paths
 * then finishes this activity. mAdOpened records whether the ad was shown, so the loading
 * indicator and the disabled transition are skipped afterwards. Pausing while an ad is still
 * loading discards the ad and finishes without starting the study screen.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorDelegate
import jp.co.renmeto.quiz_kit.feature.GooglePlayJhModeFeature
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 起動直後（広告表示前）のスプラッシュ画面
 */
class SplashActivity : AdActivity() {

	/**
	 * Holds the ad being loaded or shown; it is null before loadSplashAd and after
	 * destroyAdSupplier.
	 */
	private var mAdSupplier: AdSupplier? = null
	/** 広告が正常に表示されたか。（表示されたものがクローズされるときも true） */
	private var mAdOpened = false

	private fun destroyAdSupplier() {
		// Detaching the listener first means later callbacks from this supplier no longer reach
		// this activity.
		mAdSupplier?.adListener = null
		mAdSupplier?.onDestroy(this)
		mAdSupplier = null
	}

	private fun showBlackScreen() {
		// 真っ黒の画面を表示
		val blackView = View(this)
		blackView.setBackgroundColor(Color.BLACK)
		// This replaces the splash layout, which is why launchStudyActivity skips the loading
		// indicator once mAdOpened is true.
		setContentView(blackView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
	}

	private fun setLoadingVisibility(visibility: Int) {
		findViewById<View>(R.id.qk_splash_loading).visibility = visibility
		findViewById<View>(R.id.qk_splash_progress).visibility = visibility
	}

	private fun showVersionName() {
		val versionNameView = findViewById<TextView>(R.id.qk_splash_version_name)
		versionNameView.text = QuizKit.getInstance().applicationInfo.getHumanReadbleVersionName(this, "Version")
	}

	private fun launchStudyActivity() {
		// 広告が表示されていない場合のみ、ローディングを表示し遷移アニメーションを無効にする
		if (!mAdOpened) setLoadingVisibility(View.VISIBLE)

		val activityClass = QuizKit.getInstance().applicationInfo.appType.studyActivityClass()
		startActivity(Intent(application, activityClass))

		// With no ad shown, (0, 0) removes the transition animation so the loading screen hands
		// straight over to the study screen.
		if (!mAdOpened) overridePendingTransition(0, 0)
	}

	/**
	 * スプラッシュ広告の読み込み。
	 *
	 * 広告の表示を完了させるか、読み込みに失敗するとこの Activity を閉じ、学習画面へ遷移する仕様。
	 * App Open 広告が有効ならそれを、そうでなければスプラッシュ用のインタースティシャル広告を使う。
	 */
	fun loadSplashAd() {
		// App Open takes priority: when its spot is enabled the shared appOpenAd is used;
		// otherwise a new interstitial service is created for this activity.
		mAdSupplier = if (QuizKit.getInstance().adManager.appOpenAdSpot.enabled) {
			QuizKit.getInstance().adManager.appOpenAd
		} else {
			QuizKit.getInstance().adManager.splashInterstitialAdSpot.createAdService(this)
		}

		// With no supplier there is no ad to wait for, so the study screen starts immediately.
		if (mAdSupplier == null) {
			launchStudyActivity()
			finish()
			return
		}
		mAdSupplier!!.adListener = (object : AdListener() {
			override fun onAdLoaded() {}
			override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
				destroyAdSupplier()
				launchStudyActivity()
				finish()
			}
			override fun onAdClosed() {
				destroyAdSupplier()
				launchStudyActivity()
				finish()
			}
			override fun onAdOpened() {
				setLoadingVisibility(View.INVISIBLE)
				// 広告の裏の画面を真っ黒にする
				showBlackScreen()
				// 以降、学習画面への遷移時にローディングを表示しない
				mAdOpened = true
			}
		})
		mAdSupplier?.load(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// タイトルを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		// ステータスバーを非表示
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		setContentView(R.layout.qk_splash)

		// LocalNotification の Intent の処理
		LocalNotificationHandler.onIntentReceived(intent)
		// PUSH通知の Intent の処理
		QuizApplication.requireInstance().pushNotificationService = PushNotificationProcessService(this, intent)
		// LocalNotification サービスへの起動の通知
		QuizApplication.requireInstance().localNotificationService.onApplicationStart(this)

		showVersionName()
		setLoadingVisibility(View.VISIBLE)

		// 外部連携サービスからの通知の受け取り
		QuizApplication.requireInstance().externalCollaborator.setDelegate(object : ExternalCollaboratorDelegate {
			override fun onCollaboratorInit(externalCollborator: ExternalCollaborator, isSuccess: Boolean) {
				if (isSuccess) {
					// Unconfined starts the coroutine on the calling thread, but after a
					// suspension it resumes on whatever thread resumed it, which is why the
					// collaborator notification below is wrapped in runOnUiThread.
					GlobalScope.launch(Dispatchers.Unconfined) {
						// 確認処理の間はローディング表示を非表示にしておく
						setLoadingVisibility(View.INVISIBLE)
						// 確認が完了しなかった場合は終了する
						val canContinue = GooglePlayJhModeFeature.askAgeGroup(this@SplashActivity)
						if (!canContinue) {
							finish()
							return@launch
						} else {
							setLoadingVisibility(View.VISIBLE)
						}

						// 必要であればリモートのデータを取得する
						val idService = QuizApplication.requireInstance().idService
						if (idService.isCallFetchRemote) {
							idService.fetchRemote(this@SplashActivity)
						}

						// スプラッシュ広告の読み込み
						if (QuizKit.getInstance().adManager.splashInterstitialAdSpot.adEnabled) {
							// Only splashInterstitialAdSpot.adEnabled gates this branch, even when
							// loadSplashAd then picks the App Open ad.
							loadSplashAd()
						} else {
							// 広告表示なし
							// 少なくても 1 秒待機
							delay(1000)
							// 外部連携サービスへの通知
							val applicationContext = applicationContext
							runOnUiThread {
								QuizApplication.requireInstance().externalCollaborator.notifyExternalCollborater(applicationContext, this@SplashActivity, false)
							}
						}
					}
				} else {
					finish()
				}
			}

			// This follows notifyExternalCollborater; the study screen starts only on success, but
			// the splash finishes either way.
			override fun onCollaboratorNotify(externalCollborator: ExternalCollaborator, isSuccess: Boolean) {
				if (isSuccess) {
					launchStudyActivity()
				}
				finish()
			}
		})

		// SplashActivity.onCreate処理で呼び出す
		val applicationContext: Context = applicationContext
		// The delegate is set before both calls, so callbacks raised during them reach it;
		// onCreateAtSplash runs before initExternalCollborater.
		QuizApplication.requireInstance().externalCollaborator.onCreateAtSplash(applicationContext, this)
		// 外部連携サービスの初期化
		QuizApplication.requireInstance().externalCollaborator.initExternalCollborater(applicationContext, this)
	}

	override fun onPause() {
		// The check below is false for a null supplier and after a load or error event, so an ad
		// that has already loaded survives the pause.
		mAdSupplier?.onPause(this)

		// 広告の読み込みが完了していない場合は、広告を破棄して終了する
		if (mAdSupplier?.adLoadOrErrorEventOccurred == false /* 広告の読み込み中のときのみ */) {
			destroyAdSupplier()
			finish()
		}

		super.onPause()
	}
}
