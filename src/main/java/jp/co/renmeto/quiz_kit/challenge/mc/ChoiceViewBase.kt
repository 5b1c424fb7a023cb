/*
 * Wraps a view as a selectable multiple-choice option and sends the bound choice to a listener
 * when the view is clicked. A subclass supplies how a choice is drawn, how a challenge is bound
 * and how to reset. Clicks only notify while enabled is true, a listener is set and a choice is
 * bound.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.os.Handler
import android.os.Looper
import android.view.View

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice

abstract class ChoiceViewBase<V : View>(val view: V) {
    interface OnChoiceListener {
        fun onChoice(choice: MCUserChoice)
    }

    /**
     * Assigning null clears the stored choice but leaves the last drawn content on screen.
     */
    var choice: MCUserChoice? = null
        set(choice) {
            field = choice
            if (choice != null) {
                this.showUserChoice(choice)
            }
        }

    var listener: OnChoiceListener? = null
        private set
    private val handler: Handler = Handler(Looper.getMainLooper())

    var enabled: Boolean = false

    abstract fun bindChallenge(challenge: Challenge)

    fun setOnChoiceListener(listener: OnChoiceListener?) {
        this.listener = listener
    }

    /**
     * This runs from init, before any subclass initializers, so an override must not rely on
     * subclass fields.
     */
    protected open fun bindClick() {
        this.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dispatchClick()
            }
        })
    }

    protected fun dispatchClick() {
        if (!this.enabled || this.listener == null) {
            return
        }
        if (this.choice != null) {
            // Notify the listener from the main looper rather than inside the click callback
            this.handler.postDelayed(ChoiceNotifier(this.choice, this), 1)
        }
    }

    protected abstract fun showUserChoice(userChoice: MCUserChoice)

    abstract fun reset()

    private class ChoiceNotifier(
        private val choice: MCUserChoice?,
        private val owner: ChoiceViewBase<*>
    ) : Runnable {
        override fun run() {
            if (this.owner.listener == null) {
                return
            }

            this.owner.listener!!.onChoice(choice!!)
        }
    }

    init {
        this.bindClick()
    }
}
