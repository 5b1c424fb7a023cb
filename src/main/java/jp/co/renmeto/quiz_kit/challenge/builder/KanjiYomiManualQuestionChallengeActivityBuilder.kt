/*
 * Sets up the kanji yomi manual challenge by overriding the factory hooks of
 * DefaultChallengeActivityBuilder. Each hook returns the component ChallengeActivity gets for one
 * role: sound, description text, survival settings, question content, result format, result cells,
 * result effect and result screen. isQuestionEffectViewShowOnlyMaru feeds both the sound
 * controller and the effect view holder. The effect and result view holders both read the
 * builder's questionResultContentGenerator.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualChallengeResult
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualQuestionViewHolder
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualResultCellRenderer
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.ManualResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams
import jp.co.renmeto.quiz_kit.model.QuizCategory

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * Returning false here also reaches the sound controller and the effect view holder below,
     * because both call this method rather than taking a literal.
     */
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    /**
     * The first argument is fixed to true and the second mirrors isQuestionEffectViewShowOnlyMaru,
     * so it is false here; setLastQuestionSound(true) is applied before the controller is
     * returned.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundController =
        ChallengeSoundController(true, isQuestionEffectViewShowOnlyMaru()).apply { setLastQuestionSound(true) }

    override fun getChallengeDescriptionResID(): Int = R.string.qk_challenge_description_shuriken

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalParams = SurvivalParams.PRESET_THIRD

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
            ManualQuestionViewHolder(challengeActivity, R.layout.qk_challenge_kanji_yomi_manual_question_content, R.id.qk_challenge_question_description)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ResultFormat =
            ManualChallengeResult(challengeActivity.challenge, bookmarksEnabled(challengeActivity))

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): ManualResultCellRenderer =
            ManualResultCellRenderer(LayoutInflater.from(challengeActivity))

    /**
     * This reads isExplanationShown from the builder's questionResultContentGenerator, so that
     * generator must already be set when this runs; the last argument is fixed to true.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
            ManualResultEffectViewHolder(challengeActivity, isQuestionEffectViewShowOnlyMaru(), questionResultContentGenerator.isExplanationShown, true)

    /**
     * Passes the builder's generator and the given effect view holder to
     * KanjiYomiManualQuestionResultViewHolder, which builds its answer row with
     * ShikakuAnswerResultViewHolder.
     */
    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder =
            KanjiYomiManualQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
}
