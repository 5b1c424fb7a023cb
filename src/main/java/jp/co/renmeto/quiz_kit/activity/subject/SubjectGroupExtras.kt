/*
 * Resolves a subject group by using the index extra as a position in the model's subjectGroups
 * list, defaulting to 0.
 */
package jp.co.renmeto.quiz_kit.activity.subject

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.SubjectGroup

object SubjectGroupExtras {
  /**
   * Intentから取得する
   */
  fun getSubjectGroup(intent: Intent): SubjectGroup {
    return QuizKit.getInstance().model.subjectGroups[intent.getIntExtra(
      "jp.co.renmeto.quiz_kit.subject_group_index",
      0
    )]
  }
}
