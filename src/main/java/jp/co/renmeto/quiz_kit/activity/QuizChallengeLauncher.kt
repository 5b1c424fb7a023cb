/*
 * Stops the background music, then after a delay posted to the main looper, starts
 * QuizChallengeActivity with the quiz's type, category index and quiz index, taken from a
 * QuizLocator, as Intent extras.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.activity.subject.QuizLocator
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * クイズにチャレンジする画面を起動する
 */
object QuizChallengeLauncher {

	@JvmStatic
	@JvmOverloads
	fun startQuizChallengeDelayed(context: Context, quiz: Quiz?, delayMillis: Int = 500) {
		// サウンド（BGM）の停止
		GR.i().stopBGM()
		// The Runnable runs on the main thread after delayMillis (500 by default), and the locator
		// is built only then from the quiz passed in, which may be null.
		Handler(Looper.getMainLooper()).postDelayed(Runnable {
			val locator = QuizLocator(quiz)
			val intent = Intent(context, QuizChallengeActivity::class.java)
			intent.putExtra("jp.co.renmeto.quiz_kit.quiz_type", locator.quizType)
			intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", locator.categoryIndex)
			intent.putExtra("jp.co.renmeto.quiz_kit.quiz_index", locator.quizIndex)
			context.startActivity(intent)
		}, delayMillis.toLong())
	}
}
