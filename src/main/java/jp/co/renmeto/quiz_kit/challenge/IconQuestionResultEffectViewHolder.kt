/*
 * Shows each answered question's result icon on the challenge screen, then reveals, animates or
 * hides the next button and adds sound, speech and share buttons along the bottom edge as needed.
 * playEffect receives each new question and stores it for the inquiry, speech and share actions,
 * creating each extra button at most once. onAnswerSelected updates the icon, restarts the
 * optional one-second icon hide on the main-thread handler and decides the next button's fate.
 * Extra buttons are chained right to left with LEFT_OF rules, so each one's place depends on which
 * buttons existed when it was created.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.PopupActivityHelper
import jp.co.renmeto.quiz_kit.activity.subject.QuestionExtras
import jp.co.renmeto.quiz_kit.challenge.microphone.MicrophoneButton
import jp.co.renmeto.quiz_kit.dialog.ShareMenuDialog
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.feature.isQuestionShareEnabled
import jp.co.renmeto.quiz_kit.feature.isTextSpeechMicrophoneQuestionEnabled
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.ToastHelper

/**
 * showAnswerOnlyMaru shows the icon only for correct answers; hasAnswerView false keeps the next
 * button gone; iconViewHiddenAfterShowEffect makes each answer hide the icon after a delay.
 */
open class IconQuestionResultEffectViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    private val showAnswerOnlyMaru: Boolean,
    private val hasAnswerView: Boolean,
    iconViewHiddenAfterShowEffect: Boolean
) : QuestionResultEffectViewHolder(challengeActivity, layoutId) {

    /**
     * Same as the primary constructor but with the default icon result layout.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        showAnswerOnlyMaru: Boolean,
        hasAnswerView: Boolean,
        iconViewHiddenAfterShowEffect: Boolean
    ) : this(
        challengeActivity,
        R.layout.qk_challenge_icon_question_result_effect,
        showAnswerOnlyMaru,
        hasAnswerView,
        iconViewHiddenAfterShowEffect
    )

    /**
     * Set only by playEffect with a non-null question; while null, the inquiry and speech clicks
     * do nothing.
     */
    private var question: Question? = null
    /**
     * Created on the first question with a result sound, then reused and only toggled between
     * VISIBLE and GONE.
     */
    private var soundButton: PlaySoundImageButton? = null
    /**
     * Null means not created yet; a non-null value stops playEffect from adding a second button.
     */
    open var speechButton: View? = null
    open var shareButton: View? = null

    val iconView: ImageView = rootView.findViewById(R.id.qk_challenge_question_result_icon)
    /** Uses the result screen's ok/ng icons instead of maru/batsu */
    var useResultIcon: Boolean = false

    /** 次へ に進むボタンのビュー */
    private val studyNextButton: View? = rootView.findViewById(R.id.qk_challenge_question_result_study_next_button)
    /** 問題に関する質問boxを開くボタンのビュー */
    private val inquiryButton: View? = rootView.findViewById(R.id.qk_challenge_question_result_question_inquiry_button)

    /**
     * Non-null only while hiding is scheduled; the same instance is kept so removeCallbacks can
     * cancel an earlier post.
     */
    private var hideIconRunnable: Runnable? = null
    var animateNextButton: Boolean = true

    /**
     * Bound to the main looper so hideIcon touches the view on the UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    init {
        // Only creates the runnable; nothing is posted until onAnswerSelected.
        scheduleIconHide(iconViewHiddenAfterShowEffect)
        // effectView reads studyNextButton, which is declared above this block and so already set
        // here.
        if (!hasAnswerView) effectView?.visibility = View.GONE

        // QuestionInquiryBox
        inquiryButton?.also {
            // Visibility is chosen once at construction; the click reads question when tapped, so
            // it targets the latest question.
            it.visibility = if (QuestionInquiryFeature.isQuestionInquiryEnabled(context)) {
                it.setOnClickListener {
                    question?.let { q ->
                        QuizActions.showInquiryDialog(challengeActivity, q)
                    }
                }
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * The dialog offers only cancel besides the two share targets, each routed to shareResult.
     */
    private fun showShareMenu(activity: ChallengeActivity) {
        ShareMenuDialog().also {
            it.cancelOnly = true
            it.twitterCallback = { shareResult(activity, ShareType.Twitter) }
            it.othersCallback = { shareResult(activity, ShareType.Others) }
        }.show(activity.supportFragmentManager, "ShareMenuDialogFragment")
    }

    /**
     * The speech screen is looked up by class name, so it only opens when that module is on the
     * classpath.
     */
    private fun openSpeechActivity(activity: ChallengeActivity) {
        question?.also { question ->
            val clazz = try {
                Class.forName("jp.co.valmera.quiz_kit.question_text_speech.QuestionTextSpeechActivity")
            } catch (e: ClassNotFoundException) {
                ToastHelper.show(context, "You should implement quiz_kit.question_text_speech in build.gradle")
                // Because also is inline, this return leaves openSpeechActivity itself after the
                // toast.
                return
            }
            val intent = Intent(context, clazz)
            QuestionExtras.putQuestion(intent, question)
            PopupActivityHelper.startPopupActivity(activity, intent)
        }
    }

    /**
     * Shares a screenshot of the question view with a message built by the app's application info;
     * the bitmap is null when there is no question view.
     */
    private fun shareResult(activity: ChallengeActivity, type: ShareType) {
        val title = activity.getString(R.string.qk_finish_interstitial_share_title)
        val message = QuizKit.getInstance().applicationInfo.getShareAppMessage(
            activity, activity.getString(R.string.qk_challenge_question_share_message))
        ShareHelper.shareWithImage(activity, type, title, message, activity.questionContentViewHolder.questionView?.captureBitmap())
    }

    /**
     * Passing true keeps an existing runnable rather than replacing it, so a pending post stays
     * cancellable.
     */
    private fun scheduleIconHide(isScheduled: Boolean) {
        if (isScheduled) {
            if (hideIconRunnable == null) {
                hideIconRunnable = Runnable { hideIcon() }
            }
        } else {
            hideIconRunnable = null
        }
    }

    /**
     * Picks the icon from answer kind and mode: with showAnswerOnlyMaru and a BATSU answer the
     * icon turns INVISIBLE; without it, useResultIcon maps TIMEOVER to the ng icon, otherwise
     * TIMEOVER gets its own timeover image.
     */
    open fun updateIcon(challenge: Challenge, userChoice: UserChoice) {
        val answerKind = userChoice.answerKind

        if (showAnswerOnlyMaru) {
            if (answerKind == AnswerKind.MARU) {
                if (useResultIcon) {
                    iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconView.setImageResource(R.drawable.qk_answer_maru)
                }
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.INVISIBLE
            }
        } else {
            if (useResultIcon) {
                if (answerKind == AnswerKind.MARU) {
                    iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
                }
            } else {
                if (answerKind == AnswerKind.MARU) {
                    iconView.setImageResource(R.drawable.qk_answer_maru)
                } else if (answerKind == AnswerKind.TIMEOVER) {
                    iconView.setImageResource(R.drawable.qk_answer_timeover)
                } else {
                    iconView.setImageResource(R.drawable.qk_answer_batsu)
                }
            }
            iconView.visibility = View.VISIBLE
        }
    }

    /**
     * The next button acts as the effect view; if the layout lacks it, every effectView call here
     * does nothing.
     */
    override val effectView: View?
        get() = studyNextButton

    /**
     * A null question changes nothing, so the previous question and buttons stay as they were.
     */
    override fun playEffect(activity: ChallengeActivity, challenge: Challenge, newQuestion: Question?) {
        if (newQuestion != null) {
            question = newQuestion
            if (newQuestion.hasQuestionResultSound()) {
                // The button is built once and reused for later questions.
                soundButton = soundButton ?: createSoundButton()
                soundButton?.setQuestionForQuestionResult(newQuestion)
                soundButton?.visibility = View.VISIBLE
            } else {
                soundButton?.visibility = View.GONE
            }
            // QuestionSpeechBox
            if (rootView.context.isTextSpeechMicrophoneQuestionEnabled && speechButton == null) {
                speechButton = createSpeechButton().also {
                    it.setOnClickListener { openSpeechActivity(activity) }
                }
            }
            // QuestionSharedBox
            if (rootView.context.isQuestionShareEnabled && shareButton == null) {
                shareButton = createShareButton().also {
                    it.setOnClickListener { showShareMenu(activity) }
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the next button's space so the anchored buttons don't
     * shift.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        effectView?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun onAnswerSelected(challenge: Challenge, userChoice: UserChoice) {
        // Removing before posting means the icon hides 1000 ms after the most recent answer, not
        // the first.
        hideIconRunnable?.also {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 1000L)
        }
        updateIcon(challenge, userChoice)
        if (isEnabled) {
            if (hasAnswerView) {
                if (animateNextButton) {
                    // Skips starting the animation while one is still attached, so repeated
                    // answers don't restart it.
                    if (effectView?.animation == null) {
                        effectView?.startAnimation(
                            AnimationUtils.loadAnimation(rootView.context, R.anim.qk_challenge_question_result_next_button))
                    }
                }
            } else {
                // Without an answer view the next button stays out of layout.
                effectView?.visibility = View.GONE
            }
        } else {
            effectView?.visibility = View.GONE
        }
    }

    /**
     * The generated id lets the share button anchor itself to this button.
     */
    protected fun createSpeechButton(): ImageButton {
        val button = MicrophoneButton(rootView.context)
        button.id = View.generateViewId()
        val r = rootView.context.resources
        val size = r.getDimensionPixelSize(R.dimen.qk_button_size)
        val margin = r.getDimensionPixelSize(R.dimen.qk_padding_m)
        val layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            bottomMargin = margin
            rightMargin = margin
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Sits left of the sound button when present, otherwise left of the next button.
            addRule(RelativeLayout.LEFT_OF, soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
        }

        button.layoutParams = layoutParams
        rootView.addView(button)

        return button
    }


    /**
     * Unlike the other two builders, this one sets no view id, so no button can anchor to it.
     */
    protected fun createShareButton(): ImageButton {
        val button = ShareIconView(rootView.context)
        val r = rootView.context.resources
        val size = r.getDimensionPixelSize(R.dimen.qk_button_size)
        val margin = r.getDimensionPixelSize(R.dimen.qk_padding_m)
        val layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            bottomMargin = margin
            rightMargin = margin
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.LEFT_OF, speechButton?.id ?: soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
        }

        button.layoutParams = layoutParams
        rootView.addView(button)

        return button
    }

    /**
     * The generated id lets the speech and share buttons place themselves to its left.
     */
    protected open fun createSoundButton(): PlaySoundImageButton {
        val button = PlaySoundImageButton(rootView.context)
        val r = rootView.context.resources
        val size = r.getDimensionPixelSize(R.dimen.qk_button_size)
        val margin = r.getDimensionPixelSize(R.dimen.qk_padding_m)
        val layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            bottomMargin = margin
            rightMargin = margin
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
        }

        button.layoutParams = layoutParams
        button.id = View.generateViewId()
        rootView.addView(button)

        return button
    }

    /**
     * INVISIBLE keeps the icon's space in the layout; subclasses may override how the icon is
     * hidden.
     */
    protected open fun hideIcon() {
        iconView.visibility = View.INVISIBLE
    }
}
