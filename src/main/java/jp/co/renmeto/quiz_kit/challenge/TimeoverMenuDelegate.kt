/*
 * Text menu item, titled by R.string.qk_pass unless another string resource is given, that submits
 * a timeover choice for the current question when tapped; without a question, a tap does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class TimeoverMenuDelegate @JvmOverloads constructor(
    private val titleResId: Int = R.string.qk_pass
) : MenuItemDelegate() {

    override fun bindMenuItem(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bindMenuItem(challengeActivity, menuItem)
        setTitleRes(titleResId)
        setClickListener(MenuItem.OnMenuItemClickListener { _ ->
            getQuestion()?.let {
                challengeActivity.submitChoice(UserChoice.createTimeoverChoice(it))
            }
            false
        })
    }
}
