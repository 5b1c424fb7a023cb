/*
 * Encodes a Quiz as three ints so it can be stored and later rebuilt from the shared model. The
 * three ints are a type code, a category serial ID and the quiz's position within that category.
 * The first constructor classifies a quiz, the second takes previously stored ints, and
 * resolveQuiz maps them back. Test and bookmark quizzes are recreated from their category or
 * subject, so only normal and today's quizzes need a position.
 */
package jp.co.renmeto.quiz_kit.activity.subject

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.CategoryTestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.RandomCategoryQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysDeepLinkQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarksQuiz
import jp.co.renmeto.quiz_kit.model.SubjectBookmarksQuiz

class QuizLocator {
  val quizType: Int
  val categoryIndex: Int
  val quizIndex: Int

  /**
   * Type codes stored in quizType; -1 is used when the locator was built from a null quiz.
   */
  companion object {
    private const val NORMAL_QUIZ: Int = 0
    private const val CATEGORY_TEST: Int = 1
    private const val SUBJECT_TEST: Int = 2
    private const val SUBJECT_BOOKMARKS: Int = 3
    private const val QUIZ_CATEGORY_BOOKMARKS: Int = 4
    private const val RANDOM_CATEGORY_QUIZ: Int = 5
    private const val TODAYS_RECOMMENDED_QUIZ: Int = 6
    private const val TODAYS_DEEPLINK_QUIZ: Int = 7
  }

  /**
   * Quiz本体から[QuizLocator]を生成
   */
  constructor(quiz: Quiz?) {
    // The random quiz is matched by identity with its singleton. The specific type checks must
    // precede the quiz != null branch, which catches every other Quiz as a normal quiz.
    if (quiz === RandomCategoryQuiz.INSTANCE) {
      quizType = RANDOM_CATEGORY_QUIZ
      categoryIndex = -1
      quizIndex = -1
    } else if (quiz is CategoryTestQuiz) {
      quizType = CATEGORY_TEST
      categoryIndex = quiz.getQuizCategory().getSerialID()
      quizIndex = -1
    } else if (quiz is SubjectTestQuiz) {
      quizType = SUBJECT_TEST
      categoryIndex = quiz.getQuizCategory().getSerialID()
      quizIndex = -1
    } else if (quiz is SubjectBookmarksQuiz) {
      quizType = SUBJECT_BOOKMARKS
      categoryIndex = quiz.getQuizCategory().getSerialID()
      quizIndex = -1
    } else if (quiz is QuizCategoryBookmarksQuiz) {
      quizType = QUIZ_CATEGORY_BOOKMARKS
      categoryIndex = quiz.getQuizCategory().getSerialID()
      quizIndex = -1
    } else if(quiz is TodaysRecommendedQuiz) {
      quizType = TODAYS_RECOMMENDED_QUIZ
      categoryIndex = quiz.sourceQuiz.quizCategory.serialID
      quizIndex = quiz.sourceQuiz.quizCategory.quizzes.indexOf(quiz.sourceQuiz)
    } else if(quiz is TodaysDeepLinkQuiz) {
      quizType = TODAYS_DEEPLINK_QUIZ
      categoryIndex = quiz.originalQuiz.quizCategory.serialID
      quizIndex = quiz.originalQuiz.quizCategory.quizzes.indexOf(quiz.originalQuiz)
    } else if (quiz != null) {
      quizType = NORMAL_QUIZ
      categoryIndex = quiz.getQuizCategory().getSerialID()
      // For example, the third quiz of category serial ID 5 gives quizType 0, categoryIndex 5 and
      // quizIndex 2.
      quizIndex = quiz.getQuizCategory().getQuizzes().indexOf(quiz)
    } else {
      quizType = -1
      categoryIndex = -1
      quizIndex = -1
    }
  }

  constructor(quizType: Int, categoryIndex: Int, quizIndex: Int) {
    this.quizType = quizType
    this.categoryIndex = categoryIndex
    this.quizIndex = quizIndex
  }

  /**
   * 問題をQuiz本体に解決する
   */
  fun resolveQuiz(): Quiz {
    // The random quiz ignores the stored indexes, which are -1 for this type.
    if (quizType == RANDOM_CATEGORY_QUIZ) {
      return RandomCategoryQuiz.INSTANCE
    } else {
      // The stored category serial ID is used directly as a list position, so serial IDs must
      // match positions in quizCategories.
      val category = QuizKit.getInstance().model.quizCategories[categoryIndex]
      val quiz: Quiz

      // Test and bookmark quizzes are rebuilt from the category or its subject, so quizIndex is
      // not read for them.
      if (quizType == SUBJECT_TEST) {
        quiz = category.getSubject().getTestQuiz()
      } else if (quizType == CATEGORY_TEST) {
        quiz = category.getQuizzes().getTestQuiz()
      } else if (quizType == SUBJECT_BOOKMARKS) {
        quiz = category.getSubject().getBookmarks().createQuiz()
      } else if (quizType == QUIZ_CATEGORY_BOOKMARKS) {
        quiz = category.getBookmarks().createQuiz()
      } else if(quizType == TODAYS_RECOMMENDED_QUIZ) {
        quiz = TodaysRecommendedQuiz(category.quizzes[quizIndex])
      } else if(quizType == TODAYS_DEEPLINK_QUIZ) {
        quiz = TodaysDeepLinkQuiz(category.quizzes[quizIndex])
      } else {
        quiz = category.getQuizzes().get(quizIndex)
      }
      return quiz
    }
  }
}
