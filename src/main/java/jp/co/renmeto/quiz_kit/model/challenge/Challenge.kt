/*
 * Contract for one quiz challenge run, whose `status` tracks progress and points against
 * `answerCount` questions. The position flags compare `status.index` with `answerCount`, and
 * finishing also depends on `nextChallenge()` returning null. Many hooks default to no-ops or
 * false, so implementers override only what they use.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import android.content.Context
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

interface Challenge {
    val quizCategory: QuizCategory
    val challengeID: String
    val challengeTime get()= 0
    val instruction: ChallengeInstruction
    val answerCount: Int
    val status: ChallengeStatus
    val diff: ChallengeStatus
    val result: ChallengeResult

    val currentQuestion: Question

    val leftQuestionsCount: Int

    val isMaruBatsu: Boolean
    val is2Taku: Boolean

    fun getName(context: Context?): String
    fun hasSoundPath(): Boolean = false
    fun hasAnswerExplanation(): Boolean = false
    fun addAnsweringMillTime(time: Long) {}
    val userChoices: List<UserChoice>
    /**
     * Joins app_kit's `android_id`, `challengeID` and the current `status.point` with underscores,
     * so the ID changes whenever the point changes.
     */
    val challengeResultID
      get()= "${jp.co.renmeto.app_kit.AppInviteUtils.android_id}_${challengeID}_${status.point}"

    /**
     * Treats `status.index` as 1-based: with `answerCount` 10, index 1 is the first question and
     * index 10 the last.
     */
    val isFirstQuestion get() = status.index == 1
    val isLastQuestion get() = status.index == answerCount
    /**
     * The default `nextChallenge()` returns null, so a challenge that does not override it is
     * finished once it reaches its last question.
     */
    val isLastChallenge get() = nextChallenge() == null
    val isFinish get() = isLastQuestion && isLastChallenge

    fun calculateResult()

    fun goNext()

    fun replaceLastUserChoice(choice: UserChoice)

    fun addUserChoice(userChoice: UserChoice)

    fun collectAllQuestions(): Array<Question>

    fun buildChallengeService(): ChallengeService

    fun canChallenge(): Boolean

    fun pauseChallenge() {}
    fun nextChallenge(): Challenge? = null

    fun retryChallenge(): Challenge

    /**
     * A correct answer always wins; a wrong one becomes SANKAKU only when the answer is being
     * shown.
     */
    fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isShowAnswer: Boolean): AnswerKind {
        var result: AnswerKind? = null

        if (isOK) {
            result = AnswerKind.MARU
        } else {
            result = if (isShowAnswer) AnswerKind.SANKAKU else AnswerKind.BATSU
        }

        // Both branches assign `result`, so the `!!` cannot fail here.
        return result!!
    }

}
