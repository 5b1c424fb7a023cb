/*
 * Carries a subject between activities as an int extra and resolves it back to a Subject from the
 * QuizKit model's subject list.
 */
package jp.co.renmeto.quiz_kit.activity.subject

import android.content.Intent

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup

object SubjectIntent {
    private const val SUBJECT_INDEX_KEY = "jp.co.renmeto.quiz_kit.subject_index"

    @JvmStatic
    fun subject(intent: Intent): Subject {
        val group: SubjectGroup = QuizKit.getInstance().model
        // The stored serialID is used directly as an index into subjects, and a missing extra
        // falls back to index 0, the first subject.
        return group.subjects[intent.getIntExtra(SUBJECT_INDEX_KEY, 0)]
    }

    @JvmStatic
    fun putSubject(intent: Intent, subject: Subject): Intent {
        intent.putExtra(SUBJECT_INDEX_KEY, subject.serialID)
        return intent
    }
}
