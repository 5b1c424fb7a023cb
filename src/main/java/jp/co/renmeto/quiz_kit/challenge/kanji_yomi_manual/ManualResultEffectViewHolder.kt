/*
 * Result effect holder that overrides only the icon step. A correct (MARU) answer shows one of two
 * maru drawables, depending on the challenge status index; every other answer kind shows batsu.
 * The icon is then made visible and raised above its siblings.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ManualResultEffectViewHolder(
        challengeActivity: ChallengeActivity,
        showAnswerOnlyMaru: Boolean,
        hasAnswerView: Boolean,
        iconViewHiddenAfterShowEffect: Boolean
) : IconQuestionResultEffectViewHolder(challengeActivity, showAnswerOnlyMaru, hasAnswerView, iconViewHiddenAfterShowEffect) {

    override fun updateIcon(challenge: Challenge, userChoice: UserChoice) {
        iconView.setImageResource(when(userChoice.answerKind) {
            // Status index 4 selects the alternate maru drawable; any other index uses the normal
            // one.
            AnswerKind.MARU   -> if (challenge.status.index != 4) R.drawable.qk_answer_maru else R.drawable.qk_answer_maru_1
            else              -> R.drawable.qk_answer_batsu
        })
        iconView.visibility = View.VISIBLE
        // Raises the icon in its parent's drawing order so sibling views do not cover it.
        iconView.bringToFront()
    }

}
