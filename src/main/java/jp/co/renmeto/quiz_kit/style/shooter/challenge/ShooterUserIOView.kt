/*
 * Declares the view calls the shooter holders make on their input view; resetState does nothing by
 * default, so implementers may leave it out.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import android.view.animation.Animation
import jp.co.renmeto.quiz_kit.challenge.QuestionBindable

interface ShooterUserIOView : QuestionBindable {
    fun setAnimation(animation: Animation?)

    fun setEnabled(isEnabled: Boolean)

    fun setVisibility(visibility: Int)

    fun startAnimation(animation: Animation?)

    fun resetState() {
    }
}
