/*
 * Routes on-screen drawing to drawContent with captureMode false, skipping every frame while no
 * question is set.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

abstract class AbstractChallengeDrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChallengeQuestionView(context, attrs, defStyleAttr) {

    init {
        // ViewGroups skip onDraw by default; without this, drawContent would never run on screen.
        setWillNotDraw(false)
    }
    override fun onDraw(canvas: Canvas) {
        if (question == null) return
        drawContent(canvas, false)
    }
}
