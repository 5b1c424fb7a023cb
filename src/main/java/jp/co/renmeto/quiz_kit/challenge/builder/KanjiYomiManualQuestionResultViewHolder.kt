/*
 * Builds the answer area of the kanji yomi manual result screen by reusing
 * DrillQuestionResultViewHolder and replacing only the answer view. The replacement is a
 * ShikakuAnswerResultViewHolder over a dedicated layout, with a fixed weight.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat

class KanjiYomiManualQuestionResultViewHolder(
    challengeActivity: ChallengeActivity,
    questionResultContentGenerator: ResultFormat,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder
) : jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {


    override fun createAnswerView(context: Context, parent: ViewGroup): QuestionAnswerListener {
        // With a non-null root and no attachToRoot flag, inflate attaches the layout to parent and
        // returns parent itself. So view is parent, and the id lookups that follow search all of
        // parent.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.qk_challenge_kanji_yomi_manual_answer, parent)

        val answerViewHolder = ShikakuAnswerResultViewHolder(
            view = view as ViewGroup,
            answerId = R.id.qk_challenge_answer,
            answerTextId = R.id.qk_challenge_answer_text,
            answerImageId = R.id.qk_challenge_answer_image,
            questionResultContentGenerator = contentGenerator,

        )

        // The weight is assigned after construction and is the only property changed here before
        // the holder is handed back.
        answerViewHolder.weight = 0.5f

        return answerViewHolder
    }
}
