/*
 * Converts between Intent extras and a gallery data source, using one of two extra layouts.
 * putQuizCategory stores a category serial ID, and toDataSource detects that key to build a
 * category-backed source. putChallengeExtras stores a title and two parallel arrays of question
 * serial IDs and answer kind codes taken from the challenge's user choices, which toDataSource
 * turns into a selected-questions source. Both layouts also store the current question through
 * QuestionExtras.
 */
package jp.co.renmeto.quiz_kit.activity.subject

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.SelectedQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.ChallengeService
import kotlin.jvm.JvmStatic

object GalleryIntents {
  @JvmStatic
  fun toDataSource(intent: Intent): GalleryDataSource {
    // The -1 default marks an absent category key, which sends the intent down the
    // challenge-layout branch.
    val quizCategoryIndex = intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", -1)
    if (quizCategoryIndex != -1) {
      val quizCategory = QuizCategoryExtras.getQuizCategory(intent)
      val question = QuestionExtras.getQuestion(intent)
      return QuizCategoryQuestionsGalleryDataSource(quizCategory.getQuestions(), question)
    } else {
      // Missing arrays become empty, so the mapping below yields no answer kinds rather than
      // failing.
      val questionSerialIds =
        intent.getIntArrayExtra("jp.co.renmeto.quiz_kit.qestion_serial_ids") ?: intArrayOf()
      val answerKindList =
        intent.getIntArrayExtra("jp.co.renmeto.quiz_kit.answer_kinds") ?: intArrayOf()
      // Turns the codes written from answerKind.intValue back into AnswerKind values, keeping each
      // index aligned with questionSerialIds.
      val answerKinds = answerKindList.map { AnswerKind.valueOf(it) }.toTypedArray()

      val question = QuestionExtras.getQuestion(intent)
      return SelectedQuestionsGalleryDataSource(
        intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name"),
        questionSerialIds,
        answerKinds,
        question
      )
    }
  }

  @JvmStatic
  fun putChallengeExtras(
    context: Context?,
    intent: Intent,
    challengeService: ChallengeService,
    question: Question?
  ): Intent {
    // Both arrays are sized from the same userChoices list, so index i in each describes the same
    // choice.
    val questionSerialIds = IntArray(challengeService.getChallenge().userChoices.size)
    val answerKinds = IntArray(challengeService.getChallenge().userChoices.size)
    challengeService.getChallenge().userChoices.forEachIndexed { index, choice ->
      questionSerialIds[index] = choice.question.serialID
      answerKinds[index] = choice.answerKind.intValue
    }
    // context must be non-null here, because the !! operator throws a NullPointerException
    // otherwise.
    intent.putExtra(
      "jp.co.renmeto.quiz_kit.title_name",
      challengeService.getChallenge().getName(context!!)
    )
    intent.putExtra("jp.co.renmeto.quiz_kit.qestion_serial_ids", questionSerialIds)
    intent.putExtra("jp.co.renmeto.quiz_kit.answer_kinds", answerKinds)
    // question must be non-null, or !! throws before the intent is returned.
    QuestionExtras.putQuestion(intent, question!!)
    return intent
  }

  @JvmStatic
  fun putQuizCategory(intent: Intent, quizCategory: QuizCategory, question: Question?): Intent {
    // Uses the same key that QuizCategoryExtras.getQuizCategory reads, which is how toDataSource
    // later finds the category.
    intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID())
    QuestionExtras.putQuestion(intent, question!!)
    return intent
  }
}
