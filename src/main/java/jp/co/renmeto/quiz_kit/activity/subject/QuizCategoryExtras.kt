/*
 * Both functions share one extra key with GalleryIntents. A stored serial ID is resolved by using
 * it as a position in the model's quizCategories list.
 */
package jp.co.renmeto.quiz_kit.activity.subject

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.QuizCategory
import kotlin.jvm.JvmStatic

/**
 * 問題カテゴリを渡すためのユーティリティ
 *
 * 問題カテゴリのSerialIDを渡して、モデルレイヤーから変換する
 */
object QuizCategoryExtras {
  /**
   * Intentから取得する
   */
  @JvmStatic
  fun getQuizCategory(intent: Intent): QuizCategory {
    // If the extra is missing, the default 0 returns the first category.
    return QuizKit.getInstance().model.quizCategories[intent.getIntExtra(
      "jp.co.renmeto.quiz_kit.quiz_category_index",
      0
    )]
  }

  /**
   * Intentに格納する
   */
  @JvmStatic
  fun putQuizCategory(intent: Intent, quizCategory: QuizCategory): Intent {
    intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID())
    return intent
  }
}
