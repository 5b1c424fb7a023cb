/*
 * Shows up to four multiple-choice answers for the shooter challenge and slides each one on a
 * timer from a start point toward an end point above it. onSizeChanged derives both point grids
 * from the view size. setQuestionWithChallenge shuffles which choice fills each slot and works out
 * per-frame velocities, and advanceSlideUp starts and later stops the Timer. setChoiceViews must
 * run first, since the views sit in nullable slots. setIterationCount must precede
 * setQuestionWithChallenge, because the velocities divide by slideFrameCount.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import java.util.Timer
import java.util.TimerTask

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.shooter.R
import jp.co.renmeto.quiz_kit.util.U

import kotlin.math.max

class ShooterMCQuestionUserInputView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs),
    ShooterUserIOView {
    private var slideFrameCount = 0

    // Moves each unanswered choice one step further along its slide path per frame
    private inner class SlideUpTimerTask : TimerTask() {
        /**
         * A new task is created whenever a slide starts, so the frame count begins again at zero.
         */
        var counter = 0

        override fun run() {
            // The Timer runs on its own thread, so the movement is posted to the main-looper
            // handler, where views may be touched.
            mHandler.post {
                counter++
                // Only the four choice views move, as setQuestionWithChallenge lays out at most four.
                val countMax = minOf(choiceOrder.size, choiceViews.size)
                for (i in 0 until countMax) {
                    val choiceView = choiceViews[i]
                    if (choiceView != null && !choiceView.answered) {
                        // Each position is the start plus velocity times the frame count, not a
                        // running sum, so rounding does not build up.
                        choiceView.layoutCentredAt(
                            startPoints[i].x + Math.round(
                                stepVelocities[i].x * counter
                            ),
                            startPoints[i].y + Math.round(
                                stepVelocities[i].y * counter
                            )
                        )
                    }
                }
            }
        }
    }

    override var question: Question? = null
    private val choiceViews = arrayOfNulls<ChoiceView>(4)
    private val choicePoints = listOf(Point(), Point(), Point(), Point())
    private var descriptionPoints = listOf(Point(), Point(), Point(), Point())
    private var startPoints = listOf(Point(), Point(), Point(), Point())
    private var stepVelocities = listOf(PointF(), PointF(), PointF(), PointF())
    private var choiceOrder = IntArray(0)
    private var frameIntervalMs = 100
    internal var mHandler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null
    private val slideUpEnabled =
        context.resources.getBoolean(R.bool.qk_shooter_slide_up_animation_enabled)
    private var slideStep = 0
    override var questionIndex = 0

    private fun cancelTimer() {
        if (timer != null) {
            timer?.cancel()
        }
        timer = null
    }

    /**
     * Reallocates only when the count changes, filling the array with 0 until count. A same-sized
     * array already holds a permutation and is kept for the caller to reshuffle.
     */
    private fun resetChoiceOrder(count: Int) {
        if (choiceOrder.size != count) {
            choiceOrder = IntArray(count)
            U.shuffle(choiceOrder)
            for (i in 0 until count) {
                choiceOrder[i] = i
            }
        }
    }

    override fun setChallenge(challenge: Challenge) {
        super.setChallenge(challenge)
    }

    override fun resetState() {
        cancelTimer()
    }

    fun stopTimer() {
        cancelTimer()
    }

    /**
     * The first call (slideStep 0) starts a fixed-rate timer at frameIntervalMs, and later calls
     * only count. With iterationCount 5, calls one to five advance the step and the sixth cancels
     * the timer. Does nothing when the resource flag disables the animation.
     */
    fun advanceSlideUp() {
        if (!slideUpEnabled) {
            return
        }
        if (slideStep >= iterationCount) {
            cancelTimer()
            return
        }
        if (slideStep == 0) {
            cancelTimer()
            timer = Timer()
            timer?.scheduleAtFixedRate(SlideUpTimerTask(), 0, frameIntervalMs.toLong())
        }
        slideStep++
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // RelativeLayout positions the children only when the bounds change, so other passes leave
        // them where they were last placed.
        if (changed) {
            super.onLayout(changed, l, t, r, b)
        }
        val countMax = choiceViews.size
        for (i in 0 until countMax) {
            choiceViews[i]?.choice
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == oldw && h == oldh) {
            return
        }
        val descriptionViewHeight = U.UI.scaleDp(200)
        val px10 = U.UI.scaleDp(10)
        val px30 = U.UI.scaleDp(30)
        val questionDescriptionLHeightPx = resources
            .getDimensionPixelSize(R.dimen.qk_shooter_challenge_question_description_l_layout_height)
        val rect = Rect(0, questionDescriptionLHeightPx, w, h)
        // center is a quarter of the area below the description band and puts a choice in each
        // quadrant. Example: with w=400, h=800 and a description height of 100, center is (100,
        // 175), so choice 0 sits at (100+px10, 275+px30) and choice 3 at (300-px10, 625).
        val center = Point(rect.width() / 4, rect.height() / 4)

        choicePoints[0].set(
            center.x + px10,
            center.y + questionDescriptionLHeightPx + px30
        )
        choicePoints[1].set(
            rect.centerX() + center.x + px10,
            center.y + questionDescriptionLHeightPx + px30
        )
        choicePoints[2].set(center.x - px10, rect.centerY() + center.y)
        choicePoints[3].set(rect.centerX() + center.x - px10, rect.centerY() + center.y)

        // End points reuse the quadrant centres without the px10 and px30 offsets, raised by
        // descriptionViewHeight; each choice slides from its choice point to the matching point
        // here.
        descriptionPoints[0].set(
            center.x,
            center.y + questionDescriptionLHeightPx - descriptionViewHeight
        )
        descriptionPoints[1].set(
            rect.centerX() + center.x,
            questionDescriptionLHeightPx + center.y - descriptionViewHeight
        )
        descriptionPoints[2].set(
            center.x,
            rect.centerY() + center.y - descriptionViewHeight
        )
        descriptionPoints[3].set(
            rect.centerX() + center.x,
            rect.centerY() + center.y - descriptionViewHeight
        )

        for (i in 0 until 4) {
            choiceViews[i]?.showAt(choicePoints[i].x, choicePoints[i].y)
        }
    }

    /**
     * Wraps the four choice layouts and their description IDs from the holder's content view;
     * until this runs, the safe calls elsewhere do nothing.
     */
    fun setChoiceViews(holder: ShooterMCQuestionContentViewHolder) {
        val countMax = 4
        for (i in 0 until countMax) {
            choiceViews[i] = ChoiceView(
                holder.contentView.findViewById<View>(choiceIds[i]) as RelativeLayout,
                choiceDescriptionIds[i]
            )
            choiceViews[i]?.setOnChoiceListener(holder)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        for (choiceView in choiceViews) {
            choiceView?.enabled = enabled
        }
    }

    private var iterationCount = 0
    /**
     * iterationCount is both the step limit for advanceSlideUp and the source of the frame count:
     * 5 with the 100 ms interval gives 50 frames.
     */
    fun setIterationCount(iterationCount: Int) {
        this.iterationCount = iterationCount
        // Number of timer frames the slide takes
        slideFrameCount = iterationCount * 1000 / frameIntervalMs
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        if (question == null) {
            return
        }
        cancelTimer()
        // The slot count is the larger of the text choices and the image paths; views at or beyond
        // it are hidden below.
        resetChoiceOrder(max(question!!.choices!!.size, question!!.choiceImagePaths.size))
        U.shuffle(choiceOrder)
        // Resetting slideStep makes the next advanceSlideUp start a new timer for this question.
        slideStep = 0
        val jitterMax = U.UI.scaleDp(20)
        val question = question!!
        val is2Taku = question.is2Taku()
        var index: Int
        val countMax = 4
        for (i in 0 until countMax) {
            if (i < choiceOrder.size) {
                choiceViews[i]?.choice = MCUserChoice(question, i, choiceOrder[i])
                var startY = choicePoints[i].y
                // In a two-choice question each choice starts midway between slot i and slot i+2
                // below it, so the pair sits halfway down the left and right columns. The also
                // block averages startY the same way.
                val startX = if (is2Taku) {
                    index = i + 2
                    (choicePoints[i].x + choicePoints[index].x) / 2 + AppUtils.jitter(
                        0,
                        jitterMax
                    )
                        .also { startY = (startY + choicePoints[index].y) / 2 }
                } else {
                    choicePoints[i].x + AppUtils.jitter(0, jitterMax)
                }
                val endX = descriptionPoints[i].x + AppUtils.jitter(0, jitterMax)
                val endY = descriptionPoints[i].y
                startPoints[i].set(startX, startY)
                // Per-frame step example: from a start y of 465 to an end y of 75 over 50 frames
                // gives -7.8 per frame.
                stepVelocities[i].set(
                    (endX - startX).toFloat() / slideFrameCount,
                    (endY - startY).toFloat() / slideFrameCount
                )
                choiceViews[i]?.showAt(startPoints[i].x, startPoints[i].y)
                choiceViews[i]?.view?.visibility = VISIBLE
            } else {
                choiceViews[i]?.view?.visibility = INVISIBLE
            }
        }
    }

    companion object {
        private val choiceIds = intArrayOf(
            R.id.qk_challenge_mc_question_user_input_choice0,
            R.id.qk_challenge_mc_question_user_input_choice1,
            R.id.qk_challenge_mc_question_user_input_choice2,
            R.id.qk_challenge_mc_question_user_input_choice3
        )

        private val choiceDescriptionIds = intArrayOf(
            R.id.qk_challenge_mc_question_user_input_choice0_description,
            R.id.qk_challenge_mc_question_user_input_choice1_description,
            R.id.qk_challenge_mc_question_user_input_choice2_description,
            R.id.qk_challenge_mc_question_user_input_choice3_description
        )
    }
}
