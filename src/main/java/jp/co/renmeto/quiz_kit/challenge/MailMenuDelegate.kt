/*
 * Menu item with an email icon that opens the inquiry dialog for the current question; with no
 * question, a tap does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class MailMenuDelegate : MenuItemDelegate() {
    override fun bindMenuItem(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bindMenuItem(challengeActivity, menuItem)
        setIconRes(R.drawable.ic_email_white_24)
        setClickListener(MenuItem.OnMenuItemClickListener { _ ->
            getQuestion()?.let { question ->
                QuizActions.showInquiryDialog(challengeActivity, question)
            }
            false
        })
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        // Re-applies the icon; this does nothing until bindMenuItem has supplied a menu item.
        setIconRes(R.drawable.ic_email_white_24)
    }
}
