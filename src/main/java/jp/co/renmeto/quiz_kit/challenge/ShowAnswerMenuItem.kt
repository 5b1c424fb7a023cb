/*
 * Menu item titled qk_answer that, through ShowAnswerClickListener, reveals the question content
 * and hides itself. It keeps no state for each question.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R

class ShowAnswerMenuItem : MenuItemDelegate() {

    override fun bindMenuItem(activity: ChallengeActivity, menuItem: MenuItem) {
        super.bindMenuItem(activity, menuItem)
        this.setTitleRes(R.string.qk_answer)
        this.setClickListener(ShowAnswerClickListener(activity))
    }
}
