/*
 * Base configuration for multiple-choice challenges. It picks a survival preset by question type,
 * an HTML instruction handler, MultipleChoiceViewHolder for questions and ChoiceResultPolicy for
 * results, and leaves the other hooks to DefaultChallengeActivityBuilder. The class is open so
 * subclasses such as the Korean word builder can replace single hooks.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.HtmlInstructionHandler
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ChoiceResultPolicy
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class MCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder(), ChallengeActivityBuilderInterface {

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    /**
     * A category whose question type is a description gets PRESET_SECOND; every other type gets
     * PRESET_FIRST.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams =
        if (quizCategory.questionType.isDescription) {
            SurvivalParams.PRESET_SECOND
        } else {
            SurvivalParams.PRESET_FIRST
        }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeCallback = HtmlInstructionHandler()

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder = MultipleChoiceViewHolder(challengeActivity)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat = ChoiceResultPolicy(challengeActivity.challenge)
}
