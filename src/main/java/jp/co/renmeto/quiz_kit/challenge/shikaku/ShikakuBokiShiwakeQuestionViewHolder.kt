/*
 * Lays out a journal-entry question: each choice of the bound question becomes a button in a
 * vertical list placed in the content's user-input area, and each tap moves that choice between
 * unassigned, debit and credit. The OK button submits both sides to the activity as one user
 * choice. The holder is also its own question-index listener, refreshing the index text whenever
 * the challenge changes.
 */
package jp.co.renmeto.quiz_kit.challenge.shikaku

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexUpdater
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserChoice
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * 仕訳問題: each choice ("科目:金額") is tapped into the debit (借方) or credit (貸方) side, and OK
 * submits the entry.
 */
class ShikakuBokiShiwakeQuestionViewHolder(challengeActivity: ChallengeActivity) : QuestionContentViewHolder(
    challengeActivity,
    R.layout.qk_challenge_html_mc_question_content,
    R.id.qk_challenge_question_description,
    0
), ChallengeResultListener {

    private val indexView: TextView = contentView.findViewById(R.id.qk_challenge_question_index)
    private val itemsView = LinearLayout(challengeActivity).apply { orientation = LinearLayout.VERTICAL }
    private val kariItems = ArrayList<String>()
    private val kashiItems = ArrayList<String>()

    init {
        contentView.findViewById<ViewGroup>(R.id.qk_challenge_question_user_input).let {
            // Height becomes wrap-content so the area grows with the number of choice buttons.
            it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.addView(itemsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onQuestionBound(question: Question) {
        super.onQuestionBound(question)
        // Both sides and the old buttons are cleared first, so nothing from the previous question
        // reaches this one's submission.
        kariItems.clear()
        kashiItems.clear()
        itemsView.removeAllViews()
        question.choices.forEach { item ->
            itemsView.addView(Button(activity).apply {
                text = item
                setOnClickListener { toggle(this, item) }
            })
        }
        itemsView.addView(Button(activity).apply {
            setText(R.string.qk_ok)
            setOnClickListener {
                // Each side is copied into an array when OK is tapped, in the order its choices
                // were tapped into that side.
                activity.submitChoice(ShikakuBokiShiwakeQuestionUserChoice.createShiwakeBokiShiwakeQuestionUserChoice(
                    question, kariItems.toTypedArray(), kashiItems.toTypedArray()))
            }
        })
    }

    /**
     * none → 借方 → 貸方 → none
     */
    private fun toggle(button: Button, item: String) {
        // Sides are matched by text: a first tap on item X finds it in neither list and adds it to
        // 借方; a second removes it from 借方 and adds it to 貸方; a third removes it from 貸方 and
        // restores the plain label.
        when {
            kariItems.remove(item) -> {
                kashiItems.add(item)
                button.text = "貸方 $item"
            }
            kashiItems.remove(item) -> button.text = item
            else -> {
                kariItems.add(item)
                button.text = "借方 $item"
            }
        }
    }

    /**
     * This holder itself receives challenge changes for its index view.
     */
    override fun getQuestionIndexView(): ChallengeResultListener = this

    override fun onChallengeChanged(challenge: Challenge) {
        QuestionIndexUpdater.updateQuestionIndex(indexView, challenge)
    }

    /**
     * Left empty: answering changes nothing in this view.
     */
    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
    }
}
