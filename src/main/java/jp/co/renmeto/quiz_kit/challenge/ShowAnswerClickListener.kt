/*
 * Menu click handler that reveals the question content in the activity and hides the tapped item.
 * It returns false so the default handling proceeds.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem

internal class ShowAnswerClickListener(private val activity: ChallengeActivity) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        this.activity.showQuestionContent()
        item.isVisible = false
        return false
    }
}
