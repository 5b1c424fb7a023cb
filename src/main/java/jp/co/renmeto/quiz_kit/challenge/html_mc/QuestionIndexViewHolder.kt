/*
 * Challenge view holder that adds a question-index label and its own sound button to the inherited
 * icon result effect. The label is looked up once at construction. Each playEffect rewrites it
 * after the parent effect has run, using the text that the app type builds for the current
 * challenge.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

internal class QuestionIndexViewHolder(
        activity: ChallengeActivity,
        layoutResId: Int,
        showAnswerOnlyMaru: Boolean, hasAnswerView: Boolean,
        iconViewHiddenAfterShowEffect: Boolean) : IconQuestionResultEffectViewHolder(activity, layoutResId, showAnswerOnlyMaru, hasAnswerView, iconViewHiddenAfterShowEffect) {

    private val questionIndexView: TextView

    init {
        questionIndexView = rootView.findViewById(R.id.qk_challenge_question_index)
        //次へボタンのアニメーションは行わない
        this.animateNextButton = false
    }

    override fun playEffect(ca: ChallengeActivity, challenge: Challenge, question: Question?) {
        super.playEffect(ca, challenge, question)
        val qk = QuizKit.getInstance()
        val appType = qk.applicationInfo.appType
        questionIndexView.text = appType.getChallengeQuestionIndexString(questionIndexView.context, challenge)
    }

    override fun createSoundButton(): PlaySoundImageButton {
        val button = HtmlMcUtils.createPlaySoundButton(rootView.context)
        // The button is attached to the root view here as well as returned, so the caller gets a
        // view that is already in the layout.
        rootView.addView(button)
        return button
    }
}
