/*
 * Inflates and drives the view that shows one question of a challenge inside the activity's main
 * container. The constructors inflate the layout, find or adopt a question view, and wire an
 * optional share button. bindChallenge passes the current question through the onQuestionChanged
 * hook, the effect holder, the question view and the onQuestionBound hook. By default it then
 * calls continueChallenge. Sharing builds text from the subject, category and quiz names, with an
 * optional bitmap of the question view. Activity calls from onReset and postHideAnswer go through
 * a main-looper Handler, so they run after the current call returns.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import java.util.Locale
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

abstract class QuestionContentViewHolder {
    val challenge: Challenge
    val activity: ChallengeActivity
    var currentQuestion: Question? = null
        private set

    val contentView: ViewGroup
    /**
     * Null when no resource ID is given and no view is passed in.
     */
    val questionView: ChallengeQuestionView?
    var effectHolder: QuestionBindable? = null
        protected set
    private val shareButton: ImageButton?

    private val handler: Handler
    /**
     * Lazy, so one Runnable instance is reused for every post. Posting it twice queues two runs.
     */
    private val hideAnswerTask by lazy { Runnable { activity.continueChallenge() } }

    private val refreshTask by lazy { Runnable { activity.nextQuestion() } }

    open fun getQuestionIndexView(): ChallengeResultListener? = NoOpChallengeListener.INSTANCE

    constructor(activity: ChallengeActivity,
                questionContentViewResourceID: Int,
                questionDescriptionViewResourceID: Int,
                questionDescriptionView: ChallengeQuestionView?,
                shareButtonResourceID: Int
    ) {
        this.activity = activity
        this.challenge = activity.challenge

        // The main container is passed only for layout params. attachToRoot is false, so the
        // caller must add contentView itself.
        this.contentView = LayoutInflater.from(this.activity)
                .inflate(questionContentViewResourceID,
                        activity.mainContainer,
                        false
                ) as ViewGroup

        // A non-zero resource ID takes precedence, and any passed view is then ignored.
        if (questionDescriptionViewResourceID != 0) {
            this.questionView = this.contentView.findViewById(questionDescriptionViewResourceID)
        } else {
            // The passed view is given the fixed ID qk_challenge_question_description.
            questionDescriptionView?.setId(R.id.qk_challenge_question_description)
            this.questionView = questionDescriptionView
        }

        // Resource ID 0 means there is no share button. An ID that is not found in the layout also
        // gives null, and no listener is set.
        this.shareButton = if (shareButtonResourceID == 0) {
            null
        } else {
            this.contentView.findViewById<ImageButton?>(shareButtonResourceID)
                    .let {
                        if (it != null) {
                            it.setOnClickListener({ view ->
                                view?.isEnabled = false
                                share(ShareType.Others)
                                view?.isEnabled = true
                            })
                            // In safe mode the button is made INVISIBLE, so it keeps its space in
                            // the layout.
                            if (activity.resources.getBoolean(R.bool.qk_safe_mode)) {
                                it.visibility = View.INVISIBLE
                            }
                            return@let it
                        } else {
                            return@let null
                        }
                    }
        }

        this.handler = Handler(Looper.getMainLooper())
    }

    constructor(activity: ChallengeActivity,
                questionContentViewResourceID: Int,
                questionDescriptionViewResourceID: Int,
                shareButtonResourceID: Int
    ) : this(activity, questionContentViewResourceID, questionDescriptionViewResourceID, null, shareButtonResourceID)

    constructor(activity: ChallengeActivity,
                questionContentViewResourceID: Int,
                questionDescriptionView: ChallengeQuestionView?,
                shareButtonResourceID: Int
    ) : this(activity, questionContentViewResourceID, 0, questionDescriptionView, shareButtonResourceID)

    /**
     * Resets the question view, then posts the activity's nextQuestion to run after this call.
     */
    open fun onReset() {
        this.questionView?.onReset()
        postRefresh()
    }

    /**
     * Questionを各Viewに設定する前に呼び出される
     */
    protected open fun onQuestionChanged(currentQuestion: Question) {

    }

    /**
     * The order matters. The hooks see the new question before and after it reaches the views, and
     * the answer is hidden before the new question is shown. If the challenge has no current
     * question, null is still assigned to the question view and both hooks are skipped.
     */
    open fun bindChallenge(challenge: Challenge) {
        val currentQuestion = challenge.currentQuestion

        this.currentQuestion = currentQuestion

        if (currentQuestion != null) {
            onQuestionChanged(currentQuestion)
        }

        setShowAnswer(false)

        this.effectHolder?.setQuestionWithChallenge(challenge)

        this.questionView?.question = this.currentQuestion

        this.currentQuestion?.let {
            onQuestionBound(it)
        }

        // Subclasses can return false to skip this call.
        if (shouldRefreshActivity()) {
            activity.continueChallenge()
        }

        this.contentView.invalidate()
    }

    /**
     * Questionを各Viewに設定した後に呼び出される
     */
    protected open fun onQuestionBound(question: Question) {

    }

    /**
     * Questionの設定後にActivityのcontinueChallengeを呼ぶかどうか（デフォルトではtrue）
     */
    protected open fun shouldRefreshActivity(): Boolean {
        return true
    }

    fun onChallengeUpdated(challenge: Challenge) {
        this.questionView?.onChallengeSet(challenge)
    }

    open fun onChallengeChanged2(challenge: Challenge) {
        this.questionView?.onChallengeUpdated(challenge)
        this.effectHolder?.setChallenge(challenge)
    }

    /**
     * An empty hint makes the share text fall back to qk_tell_me_the_answer_of_the_question.
     */
    open fun getAnswerHint() : String = ""

    /**
     * Produces "<answer part> (<qk_app> <qk_app_name> <quiz title>) <qk_share_tag> <share URL>".
     * The !! calls throw if QuizKit has no instance or no application info.
     */
    private fun buildShareText(currentQuestion: Question) : String {
        val res = this.activity.getResources()

        val answerHint = this.getAnswerHint()
        val answerPart: String = if (AppUtils.isNotEmpty(answerHint)){
            answerHint
        } else {
            res.getString(R.string.qk_tell_me_the_answer_of_the_question)
        }

        return  String.format(Locale.JAPAN,
                "%s (%s %s %s) %s %s",
                answerPart,
                res.getString(R.string.qk_app),
                res.getString(R.string.qk_app_name),
                buildQuizTitle(currentQuestion),
                res.getString(R.string.qk_share_tag),
                QuizKit.getInstance()!!.getApplicationInfo()!!.getShareAppURL(this.activity)
        )
    }

    /**
     * The category name is left out when the quiz name already contains it. With subject S,
     * category C and quiz "C 1", the title is "S C 1". With quiz "Q", it is "S C Q". Without a
     * quiz, the category name alone is used.
     */
    private fun buildQuizTitle(currentQuestion: Question): String {
        var quizTitle: String
        val quiz = currentQuestion.quiz

        if(quiz != null) {
            val quizName = quiz.getName()

            if (quizName.contains(currentQuestion.quizCategory.getName()) == true) {
                quizTitle = String.format(
                        Locale.JAPAN,
                        "%s %s",
                        currentQuestion.quizCategory.subject.name,
                        quiz.getName()
                )
            } else {
                quizTitle = String.format(
                        Locale.JAPAN,
                        "%s %s %s",
                        currentQuestion.quizCategory.subject.name,
                        currentQuestion.quizCategory.name,
                        quiz.name
                )
            }
        } else {
            quizTitle = currentQuestion.quizCategory.getName()
        }

        return quizTitle
    }

    open fun setShowAnswer(isShow: Boolean) {
        this.questionView?.setShowAnswer(isShow)
    }

    open fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
        this.questionView?.hidePlaySoundButton()
    }



    /*************************************
     * Share
     */
    open fun isBitmapShareEnabled(): Boolean {
        return false
    }

    open fun share(shareType: ShareType) {
        this.currentQuestion?.let {
            val subject = this.activity.getString(R.string.qk_message_share_title)
            val text = this.buildShareText(it)

            ShareHelper.shareWithImage(this.activity,
                    shareType,
                    subject,
                    text,
                    this.createShareBitmap())
        }
    }

    /**
     * The bitmap takes the question view's current size. The view must therefore be laid out with
     * a non-zero width and height, because Bitmap.createBitmap rejects zero.
     */
    open fun createShareBitmap(): Bitmap? {
        if (!this.isBitmapShareEnabled()) {
            return null
        }
        if (this.questionView != null) {
            val bitmap = Bitmap.createBitmap(this.questionView!!.getWidth(), this.questionView!!.getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val background = U.UI.decodeBitmap(this.activity, R.drawable.qk_list_background)
            val backgroundRect = Rect(0, 0, background.width, background.height)
            val targetRect = Rect(0, 0, bitmap.width, bitmap.height)
            // The background is stretched from its full size to cover the whole bitmap, and then
            // the question content is drawn on top.
            canvas.drawBitmap(background, backgroundRect, targetRect, null)
            this.questionView!!.drawContent(canvas, true)
            background.recycle()
            return bitmap
        } else {
            return null
        }
    }

    /*************************************
     * Handler
     */
    protected open fun postRefresh() {
        this.handler.post(this.refreshTask)
    }

    /**
     * Posts the activity's continueChallenge to the main thread.
     */
    protected fun postHideAnswer() {
        this.handler.post(this.hideAnswerTask)
    }

}
