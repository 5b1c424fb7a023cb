/*
 * Drill result overlay that shows a result effect and, when the format includes explanations, an
 * answer panel, then closes either by a timer or by a tap. onQuestionShown hides everything and
 * plays the question effect. onAnswerSelected reveals the effect and answer, then either schedules
 * dismissal (auto mode) or lets a tap on the effect view close it. dismiss resets the answer
 * panel, hides the overlay and notifies that the answer was shown. The main-thread handler, the
 * two delays and the optional answerView are the state these steps share.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionAnswerListener
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultView
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

open class DrillQuestionResultViewHolder : QuestionResultViewHolder {

    /**
     * Runs scheduled dismissals on the main thread so dismiss can change views.
     */
    private val handler = Handler(Looper.getMainLooper())

    protected val contentGenerator: ResultFormat
    private val effectViewHolder: QuestionResultEffectViewHolder
    /**
     * baseDelay is the wait in ms before auto-dismissal and also decides the mode; correctDelay is
     * extra wait added only for a MARU answer.
     */
    private val baseDelay: Int
    private val correctDelay: Int

    /**
     * Created only when the format shows explanations and a content view exists; null otherwise,
     * so every use goes through ?.
     */
    private var answerView: QuestionAnswerListener? = null

    // A delay of 100 ms or more dismisses the result automatically
    private val isAutoMode: Boolean
        get() {
            return baseDelay >= 100
        }

    /**
     * Showing explanations gives baseDelay 0, which is tap-to-close mode; otherwise 800 gives auto
     * mode closing after 800 ms, with no extra wait for correct answers.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        contentGenerator: ResultFormat,
        effectViewHolder: QuestionResultEffectViewHolder
    ) : this(
        challengeActivity,
        R.layout.qk_challenge_drill_question_result,
        contentGenerator,
        effectViewHolder,
        if (contentGenerator.isExplanationShown) 0 else 800,
        0
    )

    /**
     * Same as the full constructor, but with the standard drill result layout.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        contentGenerator: ResultFormat,
        effectViewHolder: QuestionResultEffectViewHolder,
        baseDelay: Int,
        correctDelay: Int
    ) : this(
        challengeActivity,
        R.layout.qk_challenge_drill_question_result,
        contentGenerator,
        effectViewHolder,
        baseDelay,
        correctDelay
    )

    constructor(
        challengeActivity: ChallengeActivity,
        layoutId: Int,
        contentGenerator: ResultFormat,
        effectViewHolder: QuestionResultEffectViewHolder,
        baseDelay: Int,
        correctDelay: Int
    ) : super(challengeActivity, layoutId) {
        this.contentGenerator = contentGenerator
        this.effectViewHolder = effectViewHolder
        this.baseDelay = baseDelay
        this.correctDelay = correctDelay

        contentView?.apply {
            val layout = findViewById<LinearLayout>(R.id.qk_challenge_question_result_main)

            // Index 0 places the effect above the existing children; zero height with weight 1
            // lets it take the space the other children leave.
            layout.addView(effectViewHolder.rootView, 0,
                           LinearLayout.LayoutParams(
                               LinearLayout.LayoutParams.MATCH_PARENT,
                               0,
                               1.0f
                           ))

            if (contentGenerator.isExplanationShown) {
                answerView = createAnswerView(challengeActivity, layout)
            }

            // Passes true in tap-to-close mode and false in auto mode.
            effectViewHolder.onVisibilityChanged(!isAutoMode)

            if (isAutoMode) {
                // Returning true consumes every touch, so while the dimmed result waits for its
                // timer, taps cannot reach the views underneath.
                setOnTouchListener { _, _ -> true }
                setBackgroundColor(ContextCompat.getColor(challengeActivity, R.color.qk_challenge_question_result_auto_blackout_background))
            }
        }
    }

    private fun updateCloseClick(performClose: Boolean) {
        // Auto mode closes by timer, and a missing effect view has nothing to click, so no
        // listener is set in either case.
        if (isAutoMode || effectViewHolder.effectView == null)
            return

        effectViewHolder.effectView?.setOnClickListener(
            if (performClose) View.OnClickListener { this.dismiss() } else null
        )
    }

    private fun showResult(challenge: Challenge, userChoice: UserChoice) {
        effectViewHolder.onAnswerSelected(challenge, userChoice)
        effectViewHolder.rootView.visibility = View.VISIBLE
        answerView?.view?.visibility = View.VISIBLE
    }

    // Override

    override fun onQuestionShown(challenge: Challenge, question: Question?) {
        // Clears the previous answer's effect and panel before the new effect plays.
        hideResult()
        contentView?.visibility = View.INVISIBLE

        effectViewHolder.playEffect(activity, challenge, question)
    }

    override fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice) {
        showResult(challenge, userChoice)
        answerView?.onAnswerSubmitted(challenge, userChoice)
        contentView?.visibility = View.VISIBLE

        if (isAutoMode) {
            scheduleDismiss(challenge, userChoice.answerKind)
        }
        else {
            updateCloseClick(true)
        }
    }

    /**
     * Reuses onQuestionShown with a null question to hide the result and play the effect, then
     * notifies next, shows the content view with the result still hidden and finally notifies
     * retry.
     */
    override fun onResultShown(challenge: Challenge) {
        onQuestionShown(challenge, null)
        notifyNext()
        contentView?.visibility = View.VISIBLE
        hideResult()
        notifyRetry()
    }

    // Method

    protected open fun createAnswerView(context: Context, parent: ViewGroup): QuestionAnswerListener {
        val inflater = LayoutInflater.from(context)
        // Passing parent attaches the inflated layout and returns parent itself, so the ids below
        // are looked up within the whole result layout.
        val answerView = inflater.inflate(R.layout.qk_challenge_answer, parent) as ViewGroup

        val resultView = QuestionResultView(
            answerView,
            R.id.qk_challenge_answer,
            R.id.qk_challenge_answer_text,
            R.id.qk_challenge_answer_image,
            contentGenerator
        )
        resultView.weight = 0.5f
        return resultView
    }

    protected fun hideResult() {
        effectViewHolder.rootView.visibility = View.INVISIBLE
        answerView?.view?.visibility = View.INVISIBLE
    }

    open fun dismiss() {
        // Removes the tap listener first so a second tap cannot dismiss again, then resets and
        // hides the answer before notifying.
        updateCloseClick(false)
        answerView?.onReset()
        hideResult()
        notifyAnswerShown()
    }

    open fun scheduleDismiss(challenge: Challenge, answer: AnswerKind) {
        handler.postDelayed(
                {
                    dismiss()
                },
                (baseDelay + if (answer == AnswerKind.MARU) correctDelay else 0).toLong()
        )
    }
}
