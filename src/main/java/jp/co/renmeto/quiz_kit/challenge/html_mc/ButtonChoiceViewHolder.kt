/*
 * Adapts a plain Button to the multiple-choice holder contract: showing a choice only puts its
 * description on the button text, while reset and challenge binding leave the button unchanged.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.widget.Button

import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceViewBase
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice

class ButtonChoiceViewHolder(button: Button) : ChoiceViewBase<Button>(button) {
    override fun reset() {
        //Do nothing
    }

    override fun bindChallenge(challenge: Challenge) {
        // Do Nothing
    }

    override fun showUserChoice(userChoice: MCUserChoice) {
        view?.text = userChoice.description
    }
}
