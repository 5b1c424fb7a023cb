/*
 * Menu item that works in two steps for each question. The first tap reveals the question content
 * and changes the title to qk_next. The second tap submits a timeover choice for the question to
 * the activity. Setting a new question returns the item to the first step.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class AnswerMenuItem : MenuItemDelegate() {

    private var answered: Boolean = false

    override fun bindMenuItem(activity: ChallengeActivity, menuItem: MenuItem) {
        super.bindMenuItem(activity, menuItem)
        this.setTitleRes(R.string.qk_answer)

        this.setClickListener(MenuItem.OnMenuItemClickListener {
            getQuestion()?.let {
                // Does nothing when getQuestion() returns null. In every case false is returned,
                // so the default menu handling still runs.
                if (this.isAnswered()) {
                    activity.submitChoice(UserChoice.createTimeoverChoice(it))
                } else {
                    this.setAnswered(true)
                    this.setTitleRes(R.string.qk_next)

                    activity.showQuestionContent()
                }
            }
            // return false: これ以上の実行を阻止しない（アイテムをクリックした際のデフォルトの動作を行う）
            return@OnMenuItemClickListener false
        })

    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)

        this.answered = false
        this.setTitleRes(R.string.qk_answer)
    }

    fun isAnswered(): Boolean {
        return answered
    }

    fun setAnswered(answered: Boolean) {
        this.answered = answered
    }

}
