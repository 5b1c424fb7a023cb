/*
 * Base for action bar items that follow the current question: bindMenuItem attaches the MenuItem,
 * after which the protected icon, title and click helpers act on it. Before binding, those helpers
 * do nothing because the item is null, while the question can be set at any time.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Implements the timer callbacks as empty methods so subclasses override only the ones they need.
 */
abstract class MenuItemDelegate : QuestionTimerInterface.QuestionTimerDelegateInterface {
    private var menuItem: MenuItem? = null
    private var challengeActivity: ChallengeActivity? = null
    private var question: Question? = null

    fun getQuestion(): Question? {
        return question
    }

    open fun bindMenuItem(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        this.challengeActivity = challengeActivity
        this.menuItem = menuItem
    }

    protected fun setIconRes(iconRes: Int) {
        menuItem?.setIcon(iconRes)
    }

    protected fun setClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
        menuItem?.setOnMenuItemClickListener(clickListener)
    }

    open fun setQuestion(question: Question) {
        this.question = question
    }

    protected fun setTitleRes(titleRes: Int) {
        menuItem?.setTitle(titleRes)
    }

    protected fun setTitle(title: CharSequence) {
        menuItem?.setTitle(title)
    }

    override fun onTick(questionTimer: QuestionTimerInterface, elapsed: Long, remaining: Long) {
    }

    override fun onTimerStarted(questionTimer: QuestionTimerInterface) {
    }

    override fun onTimerFinished(questionTimer: QuestionTimerInterface) {
    }
}
