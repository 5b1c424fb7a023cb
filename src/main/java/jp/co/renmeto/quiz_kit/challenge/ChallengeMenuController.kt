/*
 * Owns the challenge screen's action bar: an optional custom view, a primary item from the
 * activity's builder, at most one secondary item and the left home button. Mode methods such as
 * enableNavigation, showHintMode and showBackButton record which of three menu groups should show
 * and call invalidateOptionsMenu; the flags reach the menu only when updateGroupVisibility runs on
 * the re-prepared menu. rebuildMenuItems supplies the primary delegate and left button, and both
 * are null until it runs.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.question.Question

class ChallengeMenuController(private val activity: ChallengeActivity) {
    private var groupOneVisible: Boolean = false
    private var groupTwoVisible: Boolean = false
    private var groupThreeVisible: Boolean = false
    private var primaryMenuDelegate: MenuItemDelegate? = null
    private var leftBarButton: LeftQuestionBarButtonItem? = null
    private val actionBarView: View? = activity.createContentView()
    private var secondaryMenuDelegate: MenuItemDelegate? = null

    /**
     * Initializers and init blocks run in declaration order, so secondaryMenuDelegate's null
     * initializer has already run; if this block were moved above that property, its choice would
     * be overwritten.
     */
    init {
        if (actionBarView != null) {
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
            // 16 = DISPLAY_SHOW_CUSTOM
            activity.supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM)
            activity.supportActionBar?.setCustomView(actionBarView)
        }
        // Bookmarks win over inquiry mail; with neither feature enabled there is no secondary
        // item.
        if (activity.getBuilder().bookmarksEnabled(activity)) {
            secondaryMenuDelegate = BookmarkMenuDelegate()
        } else if (QuestionInquiryFeature.isQuestionInquiryEnabled(activity)) {
            secondaryMenuDelegate = MailMenuDelegate()
        }
    }

    fun getPrimaryMenuDelegate(): MenuItemDelegate? {
        return primaryMenuDelegate
    }

    fun rebuildMenuItems() {
        primaryMenuDelegate = activity.getBuilder().buildQuestionBarButtonItem(activity)
        leftBarButton = activity.getBuilder().buildLeftQuestionBarButtonItem(activity)
    }

    fun addMenuItems(menu: Menu): Boolean {
        // The no-op bar item marks "no primary button". Group 1 lets updateGroupVisibility hide
        // the primary item; the secondary uses group 3 and order 2 so it sits after it.
        if (primaryMenuDelegate != NoOpChallengeBarItem.INSTANCE) {
            val item = menu.add(1, 1, 0, "temp")
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            primaryMenuDelegate?.bindMenuItem(activity, item)
        }
        if (secondaryMenuDelegate != null) {
            val item = menu.add(3, 3, 2, "temp")
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            secondaryMenuDelegate?.bindMenuItem(activity, item)
        }
        return true
    }

    fun handleOptionsItem(item: MenuItem): Boolean {
        // Only the home (Up) button is handled here; false lets other handlers process other
        // items. Without a left bar button, home finishes the activity.
        if (item.itemId != android.R.id.home) {
            return false
        }
        val bar = leftBarButton
        if (bar != null) {
            bar.handleTap(activity)
        } else {
            activity.finish()
        }
        return true
    }

    fun updateGroupVisibility(menu: Menu): Boolean {
        menu.setGroupVisible(1, groupOneVisible)
        menu.setGroupVisible(2, groupTwoVisible)
        menu.setGroupVisible(3, groupThreeVisible)
        return true
    }

    fun disableNavigation() {
        setMenuState(false, false, false)
        leftBarButton?.setStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    fun showHintMode() {
        setMenuState(false, true, false)
        leftBarButton?.setStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    /**
     * Parameters come in the order one, three, two. Example: with a secondary delegate, (true,
     * true, false) shows group 3, hides group 1 and leaves group 2 unchanged; any other call
     * copies all three flags.
     */
    fun setMenuState(groupOne: Boolean, groupThree: Boolean, groupTwo: Boolean) {
        // With a secondary item present, group three takes the place of group one
        if (groupOne && secondaryMenuDelegate != null && groupThree) {
            groupThreeVisible = true
            groupOneVisible = false
        } else {
            groupOneVisible = groupOne
            groupThreeVisible = groupThree
            groupTwoVisible = groupTwo
        }
        activity.invalidateOptionsMenu()
    }

    /**
     * Hides the custom view and shows the bar title; showNavigation reverses both.
     */
    fun showBackButton() {
        setMenuState(false, false, true)
        leftBarButton?.setStatus(activity, LeftQuestionBarButtonItem.Status.BACK_BUTTON)
        if (actionBarView != null) {
            activity.supportActionBar?.setDisplayShowTitleEnabled(true)
            actionBarView.setVisibility(View.GONE)
        }
    }

    fun onQuestionChanged(question: Question) {
        // Resets to all groups hidden and a disabled left button before handing the question to
        // both delegates.
        setMenuState(false, false, false)
        leftBarButton?.setStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        primaryMenuDelegate?.setQuestion(question)
        secondaryMenuDelegate?.setQuestion(question)
    }

    /**
     * Restores the custom view hidden by showBackButton but leaves group visibility as it is.
     */
    fun showNavigation() {
        leftBarButton?.setStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        if (actionBarView != null) {
            activity.supportActionBar!!.setDisplayShowTitleEnabled(false)
            actionBarView.setVisibility(View.VISIBLE)
        }
    }

    fun enableNavigation() {
        setMenuState(true, false, false)
        leftBarButton?.setStatus(activity, LeftQuestionBarButtonItem.Status.ENABLED)
    }
}
