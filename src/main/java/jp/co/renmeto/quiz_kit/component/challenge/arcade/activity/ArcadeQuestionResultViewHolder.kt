/*
 * Wraps another question result view holder in a FrameLayout and, in arcade mode, lays an extra
 * stage-clear and status panel over it. The wrapped holder's view sits inside the frame, and this
 * class becomes that holder's listener, so its requests pass through here before being re-emitted
 * with notifyRetry, notifyClosed, notifyNext or notifyAnswerShown. When an answer is requested
 * while the challenge diff reports round 1, the panel is added on top and shows the stage-clear
 * banner, then swaps to a status summary after one second. The panel's two buttons remove it again
 * and emit answer-shown or closed.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.U

class ArcadeQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultViewHolder: QuestionResultViewHolder) : QuestionResultViewHolder(challengeActivity, FrameLayout(challengeActivity)), QuestionResultViewHolder.QuestionResultListener {
    private val holder: QuestionResultViewHolder
    /**
     * Main-looper handler, so the delayed banner-to-status swap runs on the UI thread.
     */
    private val handler: Handler
    private val switchViewsRunnable: Runnable
    private lateinit var arcadeQuestionResultView: ViewGroup
    private lateinit var stageClearView: TextView
    private lateinit var currentStatusView: TextView
    private lateinit var adView: LinearLayout
    private lateinit var gotoTopButton: Button
    private lateinit var nextButton: Button
    init {
        handler = Handler(Looper.getMainLooper())
        // Flips the panel from its banner state to its status state; onAnswerSelected sets the
        // reverse state before the panel is next shown.
        switchViewsRunnable = Runnable {
            stageClearView.setVisibility(View.INVISIBLE)
            currentStatusView.setVisibility(View.VISIBLE)
        }
        this.holder = questionResultViewHolder
        val contentLayout: ViewGroup? = contentView
        // The views and listeners are wired only when the base class exposes a content view.
        if (contentLayout != null) {
            contentLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Inflated without attaching; the panel joins the frame only in onAnswerRequested, and
            // after the wrapped view, so it draws on top of it.
            arcadeQuestionResultView = LayoutInflater.from(challengeActivity).inflate(R.layout.qk_challenge_arcade_question_result, contentLayout, false) as ViewGroup
            // Routes the wrapped holder's retry, close, next and answer requests through this
            // class.
            holder.listener = this
            contentLayout.addView(holder.contentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            stageClearView = arcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_stage_clear)
            currentStatusView = arcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_current_status)
            // Shrinks the status text to three quarters of its dimension on small screens,
            // truncated to whole pixels: 40 px becomes 30 px.
            if (U.UI.smallScreen) currentStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_current_status_textSize) * 0.75).toInt().toFloat())
            adView = arcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_ad_view)
            gotoTopButton = arcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_go_to_top_button)
            nextButton = arcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_next_button)
            val style: QKStyle? = challengeActivity.challenge.quizCategory.getQkStyle()
            if (style != null) {
                stageClearView.setBackgroundColor(ContextCompat.getColor(activity, style.primaryColorResID))
            }
            val adSpot: AdSpot = QuizKit.getInstance().adManager.challengeResultBannerAdSpot
            // With ads disabled the container is GONE, so it takes no layout space.
            adView.setVisibility(if (adSpot.adEnabled) View.VISIBLE else View.GONE)
            if (adSpot.adEnabled) {
                adView.setBackgroundResource(adSpot.adNetwork.frameBackgroundDrawableResID())
                // The banner container gets the ad's width and height scaled from dp.
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(U.UI.scaleDp(adSpot.adInfo.width), U.UI.scaleDp(adSpot.adInfo.height))
                val bannerAdView: AdView = adSpot.createAdView(challengeActivity)
                bannerAdView.load(challengeActivity)
                adView.addView(bannerAdView, layoutParams)
            }
            gotoTopButton.setOnClickListener(GoToTopClickListener(contentLayout, this, challengeActivity))
            nextButton.setOnClickListener(NextClickListener(contentLayout, this, challengeActivity))
        }
    }

    override fun onAnswerRequested(view: QuestionResultViewHolder) {
        val diff: ChallengeStatus? = activity.challenge.diff
        // Only round 1 of the diff gets the arcade panel; any other round, or a null diff, passes
        // straight through as answer-shown.
        if (diff != null && diff.round == 1) {
            currentStatusView.setText(buildStatusText())
            // Hides the wrapped result so only the panel is visible.
            holder.contentView!!.setVisibility(View.INVISIBLE)
            contentView!!.addView(arcadeQuestionResultView)
            handler.postDelayed(switchViewsRunnable, 1000L)
        } else {
            notifyAnswerShown()
        }
    }

    override fun onRetryRequested(view: QuestionResultViewHolder) {
        notifyRetry()
    }

    override fun onClosed(view: QuestionResultViewHolder) {
        notifyClosed()
    }

    override fun onNextRequested(view: QuestionResultViewHolder) {
        notifyNext()
    }

    /**
     * Hides the whole frame while a question is displayed, then lets the wrapped holder update
     * itself.
     */
    override fun onQuestionShown(challenge: Challenge, question: Question?) {
        contentView?.setVisibility(View.INVISIBLE)
        holder.onQuestionShown(challenge, question)
    }

    override fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice) {
        contentView?.setVisibility(View.VISIBLE)
        // A finished challenge skips the wrapped holder and the panel reset and immediately
        // reports answer-shown.
        if (challenge.isFinish) {
            notifyAnswerShown()
            return
        }
        // Runs the wrapped holder's update only while its view is hidden or absent, so repeated
        // selections do not redo it. It also returns the panel to its banner state.
        if (holder.contentView == null || holder.contentView!!.getVisibility() != View.VISIBLE) {
            holder.contentView?.setVisibility(View.VISIBLE)
            holder.onAnswerSelected(challenge, userChoice)
            stageClearView.setVisibility(View.VISIBLE)
            currentStatusView.setVisibility(View.INVISIBLE)
        }
    }

    override fun onResultShown(challenge: Challenge) {
        holder.onResultShown(challenge)
    }

    /**
     * On small screens only the elapsed time is shown. Otherwise, for example, 12 answers with 9
     * maru and 30 questions give a pass count of 3 and 18 remaining.
     */
    private fun buildStatusText(): String {
        val challenge: Challenge = activity.challenge
        val status: ChallengeStatus = challenge.status
        val text: String
        if (U.UI.smallScreen) {
            // The status time is divided by 1000 before it is formatted.
            val time: String = String.format(activity.getString(R.string.qk_sec), status.time / 1000)
            text = String.format("%s\n%s", activity.getString(R.string.qk_challenge_arcade_time), time)
        } else {
            val time: String = String.format(activity.getString(R.string.qk_sec), status.time / 1000)
            val passCount: String = String.format(activity.getString(R.string.qk_counts), status.userChoicesCount - status.maruCount)
            val until: String = String.format(activity.getString(R.string.qk_questions), challenge.quizCategory.getQuestionsCount() - status.userChoicesCount)
            text = String.format("%s\n%s\n%s\n%s\n%s\n%s", activity.getString(R.string.qk_challenge_arcade_time), time, activity.getString(R.string.qk_challenge_arcade_pass_count), passCount, activity.getString(R.string.qk_challenge_arcade_until), until)
        }
        return text
    }
    private class GoToTopClickListener internal constructor(private val contentLayout: ViewGroup, private val resultViewHolder: ArcadeQuestionResultViewHolder, private val activity: ChallengeActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The panel is removed before notifying because onAnswerRequested adds it again later,
            // and Android rejects adding a view that still has a parent.
            contentLayout.removeView(resultViewHolder.arcadeQuestionResultView)
            resultViewHolder.invokeGoToTop()
        }
    }

    private class NextClickListener internal constructor(private val contentLayout: ViewGroup, private val resultViewHolder: ArcadeQuestionResultViewHolder, private val activity: ChallengeActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Same removal as the go-to-top button, so the panel can be re-added next round.
            contentLayout.removeView(resultViewHolder.arcadeQuestionResultView)
            resultViewHolder.invokeNext()
        }
    }

    /**
     * Next from the panel counts as the answer having been shown, not as notifyNext.
     */
    private fun invokeNext() {
        notifyAnswerShown()
    }

    private fun invokeGoToTop() {
        notifyClosed()
    }
}
