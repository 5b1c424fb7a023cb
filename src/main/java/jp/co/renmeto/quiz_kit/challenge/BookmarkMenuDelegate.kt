/*
 * Drives an action bar item that toggles the current question's bookmark and shows an on or off
 * icon for that state. The icon is refreshed after binding, after each tap and whenever a new
 * question arrives, so it stays current whichever of these happens first.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class BookmarkMenuDelegate : MenuItemDelegate() {

    /**
     * The off icon appears only for a set question that is not bookmarked; with no question the on
     * icon is shown.
     */
    private fun updateBookmarkIcon() {
        val question = getQuestion()
        setIconRes(
            if (question != null && !question.isBookmarked) R.drawable.qk_challenge_question_bookmark_off
            else R.drawable.qk_challenge_question_bookmark_on
        )
    }

    override fun bindMenuItem(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bindMenuItem(challengeActivity, menuItem)
        updateBookmarkIcon()
        setClickListener(MenuItem.OnMenuItemClickListener { _ ->
            if (getQuestion() == null) {
                return@OnMenuItemClickListener false
            }
            // The toggle needs the question, its category and that category's bookmarks all
            // present; if any is missing, the tap only refreshes the icon.
            val question = getQuestion()
            if (question != null) {
                val quizCategory = question.quizCategory
                if (quizCategory != null) {
                    val bookmarks = quizCategory.bookmarks
                    if (bookmarks != null) {
                        bookmarks.toggleIsBookmarked(getQuestion())
                    }
                }
            }
            updateBookmarkIcon()
            false
        })
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        updateBookmarkIcon()
    }
}
