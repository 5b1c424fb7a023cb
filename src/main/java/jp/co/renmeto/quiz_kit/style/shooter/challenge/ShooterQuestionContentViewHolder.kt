/*
 * Base for the shooter question screens. It slides the input view out on reset and back in when a
 * question is bound, shows an image for the question number, and sizes the question box from one
 * of three style tables. Subclasses reach the input view through effectHolder, which this class
 * sets in its init before theirs run. Input is switched off when the question changes and during
 * the slide-out, and switched back on only when the slide-in ends, just before postHideAnswer. The
 * holder also acts as its own result listener.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.style.shooter.R

abstract class ShooterQuestionContentViewHolder(quizChallengeActivity: ChallengeActivity, questionContentViewResourceID: Int, questionDescriptionViewResourceID: Int) : QuestionContentViewHolder(quizChallengeActivity, questionContentViewResourceID, questionDescriptionViewResourceID, 0), ChallengeResultListener {

    private enum class ContentType {
        L, M, S, INVALID
    }

    /**
     * Looked up by the core library's id and cast during construction, so a layout without a
     * ShooterUserIOView under that id throws here.
     */
    private val userInputView: ShooterUserIOView = contentView.findViewById<View>(jp.co.renmeto.quiz_kit.R.id.qk_challenge_question_user_input) as ShooterUserIOView
    /**
     * Ten number images, picked by the zero-based question index, so index 3 shows q4.
     */
    private val questionIndexImageIds = intArrayOf(
            R.drawable.qk_shooter_challenge_q1,
            R.drawable.qk_shooter_challenge_q2,
            R.drawable.qk_shooter_challenge_q3,
            R.drawable.qk_shooter_challenge_q4,
            R.drawable.qk_shooter_challenge_q5,
            R.drawable.qk_shooter_challenge_q6,
            R.drawable.qk_shooter_challenge_q7,
            R.drawable.qk_shooter_challenge_q8,
            R.drawable.qk_shooter_challenge_q9,
            R.drawable.qk_shooter_challenge_q10)
    private val questionIndexView = contentView.findViewById<ImageView>(R.id.qk_challenge_question_index)


    companion object {
        // All three style tables share one order, read by position in onChallengeChanged2: 0 box
        // height, 1 text size, 2 background drawable, 3 to 6 padding left, top, right and bottom,
        // 7 top margin of the box, 8 top margin of the number image. A new entry must keep that
        // order in every table.
        private val descriptionStyleL = intArrayOf(
                R.dimen.qk_shooter_challenge_question_description_l_layout_height,          //  問題文の高さ
                R.dimen.qk_shooter_challenge_question_description_l_textSize,               //  問題文の文字サイズ
                R.drawable.qk_shooter_challenge_question_description_background_l,          //    問題文の背景drawableID
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingLeft,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingTop,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingRight,
                R.dimen.qk_shooter_challenge_question_description_l_layout_paddingBottom,
                R.dimen.qk_shooter_challenge_question_description_l_layout_marginTop,        //    問題文の開始高さ
                R.dimen.qk_shooter_challenge_question_description_l_index_layout_marginTop

        )
        private val descriptionStyleM = intArrayOf(
                R.dimen.qk_shooter_challenge_question_description_m_layout_height,         //  問題文の高さ
                R.dimen.qk_shooter_challenge_question_description_m_textSize,              //  問題文の文字サイズ
                R.drawable.qk_shooter_challenge_question_description_background_m,         //    問題文の背景drawableID
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingLeft,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingTop,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingRight,
                R.dimen.qk_shooter_challenge_question_description_m_layout_paddingBottom,
                R.dimen.qk_shooter_challenge_question_description_m_layout_marginTop,       //  問題文の開始高さ
                R.dimen.qk_shooter_challenge_question_description_m_index_layout_marginTop
        )
        // The S table's text size is also used for word questions in onChallengeChanged2.
        private val descriptionStyleS = intArrayOf(
                R.dimen.qk_shooter_challenge_question_description_s_layout_height,
                R.dimen.qk_shooter_challenge_question_description_s_textSize,
                R.drawable.qk_shooter_challenge_question_description_background_s,
                R.dimen.qk_shooter_challenge_question_description_s_layout_paddingLeft,
                R.dimen.qk_shooter_challenge_question_description_s_layout_paddingTop,
                R.dimen.qk_shooter_challenge_question_description_s_layout_paddingRight,
                R.dimen.qk_shooter_challenge_question_description_s_layout_paddingBottom,
                R.dimen.qk_shooter_challenge_question_description_s_layout_marginTop,
                R.dimen.qk_shooter_challenge_question_description_s_index_layout_marginTop
        )
    }

    init {
        // Set here so subclass init blocks, which run after this one, can cast effectHolder to
        // their own input view type.
        effectHolder = userInputView
    }

    override fun shouldRefreshActivity(): Boolean {
        return false
    }

    private fun getContentType(challenge: Challenge): ContentType {
        // Only DESCRIPTION_L maps to L; every other question type, WORD included, maps to M.
        if (challenge.quizCategory.getQuestionType() == QuestionType.DESCRIPTION_L) {
            return ContentType.L
        } else {
            return ContentType.M
        }
    }

    override fun onReset() {
        // Switched off first so taps are ignored while the view slides away.
        userInputView.setEnabled(false)
        GR.i().oggSoundPlayer.play(R.raw.qk_shooter_wind)
        // Moves the view from its place to one parent width to the left, keeping its vertical
        // position.
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f)
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Hides the view and detaches the finished animation before posting the refresh,
                // so the refresh happens only after the slide-out is over.
                userInputView.setVisibility(View.INVISIBLE)
                userInputView.setAnimation(null)
                postRefresh()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        userInputView.startAnimation(animation)
    }

    override fun onChallengeChanged(challenge: Challenge) {
        // Indices of 10 or more leave the previous number image in place, as the array holds only
        // ten.
        if (challenge.status.index < 10) {
            questionIndexView.setImageResource(questionIndexImageIds[challenge.status.index])
        }
    }

    override fun onQuestionBound(question: Question) {
        super.onQuestionBound(question)
        // Undoes the INVISIBLE set at the end of onReset before sliding in.
        userInputView.setVisibility(View.VISIBLE)
        // Slides from one parent width to the right back to the view's own place over 500 ms.
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f)
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                userInputView.setAnimation(null)
                // Input comes back on only here, once the slide-in has ended.
                userInputView.setEnabled(true)
                postHideAnswer()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        userInputView.startAnimation(animation)
    }

    override fun onQuestionChanged(question: Question) {
        super.onQuestionChanged(question)
        // Keeps input off until the slide-in started by onQuestionBound ends and turns it back on.
        userInputView.setEnabled(false)
    }

    override fun onChallengeChanged2(challenge: Challenge) {
        super.onChallengeChanged2(challenge)

        //  L,M 問題置き場サイズを算出
        val type = getContentType(challenge)
        // Word questions therefore get M's box, background and padding but S's text size, as
        // below.
        val style: IntArray = when {
            type === ContentType.L -> descriptionStyleL
            type === ContentType.M -> descriptionStyleM
            else -> descriptionStyleS
        }

        //  単語問題ではSの文字サイズを使う
        var descriptionTextSize = style[1]
        if (this.challenge.quizCategory.getQuestionType() == QuestionType.WORD) {
            descriptionTextSize = descriptionStyleS[1]
        }
        // Receives the text-size resource id from the table, not a pixel value.
        questionView?.setTextSize(descriptionTextSize)

        //  問題文背景サイズを算出
        questionView?.setBackgroundResource(style[2])
        val resources = activity.resources
        // Padding comes from slots 3 to 6, converted to pixels for the device's density.
        questionView?.setPadding(resources.getDimensionPixelSize(style[3]), resources.getDimensionPixelSize(style[4]), resources.getDimensionPixelSize(style[5]), resources.getDimensionPixelSize(style[6]))

        //  問題文背景サイズに問題テキストのマージンを適用
        var params = questionView?.getLayoutParams() as RelativeLayout.LayoutParams
        params.height=resources.getDimensionPixelSize(style[0])
        params.setMargins(0, resources.getDimensionPixelSize(style[7]), 0, 0)
        questionView?.setLayoutParams(params)

        //  問題番号の位置を算出
        params = questionIndexView.getLayoutParams() as RelativeLayout.LayoutParams
        // The number image's top margin comes from slot 8, so it moves with the box's size class.
        params.setMargins(0, resources.getDimensionPixelSize(style[8]), 0, 0)
        questionIndexView.setLayoutParams(params)

        contentView.invalidate()
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {

    }

    /**
     * Returns this holder as the listener, whose onChallengeChanged sets the number image.
     */
    override fun getQuestionIndexView(): ChallengeResultListener? {
        return this
    }

    /**
     * No share image is produced for this style.
     */
    override fun createShareBitmap(): Bitmap? {
        return null
    }
}
