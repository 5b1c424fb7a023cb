/*
 * Multiple-choice view holder whose question view can show ruby text, with overlay buttons that
 * toggle the kana ruby and, when pinyinEnabled, the bottom (pinyin) ruby. The constructor picks
 * the layout from pinyinEnabled. onChallengeChanged2 creates the buttons once, inside the
 * description view's first RelativeLayout child. onQuestionBound shows them for each new question
 * and onAnswered hides them. Until the buttons are created both are null, so those visibility
 * calls do nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.html.RubyHTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class RubyMcButtonsViewHolder(activity: ChallengeActivity, private val pinyinEnabled: Boolean) : MultipleChoiceViewHolder(activity, if (pinyinEnabled) R.layout.qk_challenge_ruby_html_mc_question_content else R.layout.qk_challenge_only_one_ruby_html_mc_question_content, 4) {
    var kanaButton: Button? = null
        private set
    var pinyinButton: Button? = null
        private set

    /**
     * An active toggle (onOff true) gets the thin background and an inactive one gets the thick
     * menu background.
     */
    private fun applyButtonTheme(button: Button?, onOff: Boolean) {
        button?.setBackgroundResource(if (onOff) R.drawable.qk_theme_thin_round_background else R.drawable.qk_theme_thick_menu_round_background)
    }

    override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
        super.onAnswered(challenge, userChoice)
        kanaButton?.visibility = View.INVISIBLE
        pinyinButton?.visibility = View.INVISIBLE
    }

    override fun onQuestionBound(question: Question) {
        kanaButton?.visibility = View.VISIBLE
        pinyinButton?.visibility = View.VISIBLE
        super.onQuestionBound(question)
    }

    override fun onChallengeChanged2(challenge: Challenge) {
        super.onChallengeChanged2(challenge)
        //Rubyボタンを追加
        val descriptionView = questionView
        // Adds no buttons unless the question view is a RubyHTMLQuestionDescriptionView whose
        // first child is a RelativeLayout; the buttons then stay null and the ?. calls do nothing.
        // Buttons already added on an earlier challenge (retry) are kept.
        if (descriptionView !is RubyHTMLQuestionDescriptionView || kanaButton != null) return
        val frame = descriptionView.getChildAt(0)
        if (frame is RelativeLayout) {
            val buttonSize = activity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            val padding = activity.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
            // The kana button is buttonSize wide and half as tall. For example, a 96px size gives
            // 96x48, pinned to the bottom-left corner with padding margins.
            val lp = RelativeLayout.LayoutParams(buttonSize, buttonSize / 2)
            lp.apply {
                bottomMargin = padding
                leftMargin = padding
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            kanaButton = Button(activity).apply {
                text = "カナ"
                setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                // Text size is set in points as one twentieth of the pixel button size, so a 96px
                // button gives 4.8pt.
                setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonSize / 20f)
                setTextColor(Color.WHITE)
                setPadding(0, 0, 0, 0)
                // The listener toggles the view first and then reads isShowRuby back, so the
                // background follows the view's state after the toggle.
                setOnClickListener({
                    descriptionView.toggleRuby()
                    applyButtonTheme(kanaButton, descriptionView.isShowRuby)
                })
            }
            // This replaces the fixed background set above with one that reflects the ruby state
            // the view already has.
            applyButtonTheme(kanaButton, descriptionView.isShowRuby)
            frame.addView(kanaButton, lp)

            if (pinyinEnabled) {
                //ピンインボタン
                val lp2 = RelativeLayout.LayoutParams(0, 0)
                lp2.apply {
                    width = (activity.resources.getDimensionPixelSize(R.dimen.qk_button_size) * 1.7).toInt()
                    height = buttonSize / 2
                    bottomMargin = padding
                    // The left margin skips the kana button plus both gaps. With 96px buttons and
                    // 8px padding, the pinyin button starts at 112px and is 163px wide (96 x 1.7,
                    // truncated).
                    leftMargin = padding * 2 + buttonSize
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                pinyinButton = Button(activity).apply {
                    text = "ピンイン"
                    setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                    setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonSize / 20f)
                    setTextColor(Color.WHITE)
                    setPadding(0, 0, 0, 0)
                    setOnClickListener({
                        // Same pattern as the kana button, using the bottom-ruby toggle and its
                        // isShowBottomRuby flag.
                        descriptionView.toggleBottomRuby()
                        applyButtonTheme(pinyinButton, descriptionView.isShowBottomRuby)
                    })
                }
                applyButtonTheme(pinyinButton, descriptionView.isShowBottomRuby)
                frame.addView(pinyinButton, lp2)
            }
        }
    }

}
