/*
 * Plain mutable holder filled through setters once a row's views are found. Every field starts
 * null, and getters return whatever was last set, null included, with no checks. Being open, it
 * can be subclassed to carry more views.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton

/**
 * Holder for the views of one result row. The container view has a setter but no getter here.
 */
open class ChallengeResultViewRefs {
    private var resultView: View? = null
    private var iconView: ImageView? = null
    private var containerView: View? = null
    private var bookmarkButton: ChallengeResultQuestionBookmarkButton? = null

    fun getBookmarkButton(): ChallengeResultQuestionBookmarkButton? {
        return this.bookmarkButton
    }

    fun getResultView(): View? {
        return this.resultView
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
