package jp.co.renmeto.quiz_kit.challenge

import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton

/**
 * Holder for the views of one result row. The result and container views have setters but no
 * getters here, so only the icon and bookmark button can be read back.
 */
open class ChallengeResultViewRefs {
    private var resultView: View? = null
    private var iconView: ImageView? = null
    private var containerView: View? = null
    private var bookmarkButton: ChallengeResultQuestionBookmarkButton? = null

    fun getBookmarkButton(): ChallengeResultQuestionBookmarkButton? {
        return this.bookmarkButton
    }

    fun getIconView(): ImageView? {
        return this.iconView
    }

    fun setBookmarkButton(bookmarkButton: ChallengeResultQuestionBookmarkButton?) {
        this.bookmarkButton = bookmarkButton
    }

    fun setContainerView(containerView: View?) {
        this.containerView = containerView
    }

    fun setIconView(iconView: ImageView?) {
        this.iconView = iconView
    }

    fun setResultView(resultView: View?) {
        this.resultView = resultView
    }
}
