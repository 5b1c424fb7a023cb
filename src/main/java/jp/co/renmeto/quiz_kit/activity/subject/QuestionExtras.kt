/*
 * Passes a question through an Intent as its serial ID and resolves it back by indexing the shared
 * model's question list with that ID.
 */
package jp.co.renmeto.quiz_kit.activity.subject

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 問題を渡すためのユーティリティ
 *
 */
object QuestionExtras {
  /**
   * Intentから取得する
   */
  fun getQuestion(intent: Intent): Question {
    // Without the extra, the default 0 returns the first question in the list.
    return QuizKit.getInstance().model.questions[intent.getIntExtra(
      "jp.co.renmeto.quiz_kit.qestion_serial_id",
      0
    )]
  }

  fun putQuestion(intent: Intent, question: Question): Intent {
    intent.putExtra("jp.co.renmeto.quiz_kit.qestion_serial_id", question.getSerialID())
    return intent
  }
}
