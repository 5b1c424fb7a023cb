/*
 * Builds the question screen for HTML multiple-choice questions, with the choices drawn as
 * generated Buttons inside a ConstraintLayout input area. onQuestionBound drives the flow:
 * setupChoices makes sure enough buttons exist and hides the extras, then each shown button gets
 * an MCUserChoice (optionally reordered), all buttons are enabled, and the base class binding runs
 * last. Button placement is handed to the layoutParamSetter lambda given at construction, and the
 * two factory functions supply either one horizontal row or a fixed six-button grid. A tap reaches
 * onChoice, which hands the choice to the activity. The holder is also its own result listener, so
 * it refreshes the question index text whenever the challenge changes.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceViewBase
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.util.U

/**
 * layoutParamSetter receives the input area, every choice holder including hidden ones, and the
 * padding in pixels to use as the margin; it runs only when new holders have been added.
 */
open class HTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    private val layoutParamSetter: (
        ConstraintLayout,
        ArrayList<ChoiceViewBase<*>>,
        Int
    ) -> Unit
) : QuestionContentViewHolder(
    challengeActivity,
    R.layout.qk_challenge_html_mc_question_content,
    R.id.qk_challenge_question_description,
    0
), ChoiceViewBase.OnChoiceListener, ChallengeResultListener {
    companion object {
        /**
         * Chains all choices left to right in one row. Each view fills the row height, and the
         * spread chain splits the width evenly. Only the last view gets a right margin, so every
         * gap equals margin; with 3 buttons and margin 8 the row reads 8|b|8|b|8|b|8.
         */
        fun createLinearUseInputHTMLMCQuestionContentViewHolder(challengeActivity: ChallengeActivity): HTMLMCQuestionContentViewHolder {
            return HTMLMCQuestionContentViewHolder(challengeActivity) { _, choiceViewHolders, margin ->
                choiceViewHolders.forEachIndexed { i, holder ->
                    val view = holder.view
                    (view.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topMargin = margin
                        it.bottomMargin = margin
                        it.leftMargin = margin
                        it.rightMargin = 0

                        // The first view anchors to the parent start and each later one to its
                        // left neighbour's end; these two-way links between neighbours are what
                        // form the chain.
                        if (i == 0) {
                            it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        } else {
                            it.startToEnd = choiceViewHolders[i - 1].view.id
                        }
                        // The last view closes the chain at the parent end and adds the right
                        // margin that no other view has.
                        if (i == choiceViewHolders.size - 1) {
                            it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            it.rightMargin = margin
                        } else {
                            it.endToStart = choiceViewHolders[i + 1].view.id
                        }
                        // MATCH_CONSTRAINT lets the constraints set the size: the height is the
                        // parent minus the top and bottom margins, and the width is this view's
                        // share of the chain.
                        it.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        view.layoutParams = it
                    }
                }
            }
        }

        /**
         * Lays out exactly six holders: holder 0 (double height) over holder 1 in the left column;
         * holders 2, 3 and 4 stacked in the right column; holder 5 across the full width at the
         * bottom.
         */
        fun createBalanceSheetUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity: ChallengeActivity
        ): HTMLMCQuestionContentViewHolder {
            val buttonHeight = challengeActivity.resources.getDimensionPixelSize(
                R.dimen.qk_button_size
            )
            return HTMLMCQuestionContentViewHolder(challengeActivity) { baseView, choiceViewHolders, margin ->
                if (choiceViewHolders.size != 6) {
                    return@HTMLMCQuestionContentViewHolder
                }

                baseView.layoutParams.also {
                    // Four button rows plus seven margins; with buttonHeight 48 and margin 8 the
                    // area is 192 + 56 = 248 px.
                    it.height = buttonHeight * 4 + margin * 7
                    baseView.layoutParams = it
                }

                // 横を2等分する.

                // 1(縦)
                choiceViewHolders[0].view.also { i1View ->
                    (i1View.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        // The mutual link with holder 2 (whose left side ties back to holder 0)
                        // pairs the two columns as a chain for the top rows.
                        it.rightToLeft = choiceViewHolders[2].view.id
                        // Two rows plus one margin makes holder 0 end level with holder 3 on the
                        // right: m + (2b + m) on the left equals m + b + m + b on the right.
                        it.height = buttonHeight * 2 + margin
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.leftMargin = margin
                        it.topMargin = margin
                        it.rightMargin = 0
                        it.bottomMargin = 0

                        it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        i1View.layoutParams = it
                    }
                }
                // 2(縦)
                choiceViewHolders[1].view.also { i2View ->
                    (i2View.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        // Holder 1 pairs with holder 4 in the same way. Both sit below the level
                        // where holder 0 and holder 3 end, so they form the third row.
                        it.rightToLeft = choiceViewHolders[4].view.id
                        it.topToBottom = choiceViewHolders[0].view.id
                        it.height = buttonHeight
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.leftMargin = margin
                        it.topMargin = margin
                        it.rightMargin = 0
                        it.bottomMargin = 0

                        it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        i2View.layoutParams = it
                    }
                }
                // 3
                choiceViewHolders[2].view.also { i3View ->
                    (i3View.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.leftToRight = choiceViewHolders[0].view.id
                        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        it.height = buttonHeight
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.leftMargin = margin
                        it.topMargin = margin
                        it.rightMargin = margin
                        it.bottomMargin = 0

                        it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        i3View.layoutParams = it
                    }
                }
                // 4
                choiceViewHolders[3].view.also { i4View ->
                    (i4View.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.leftToRight = choiceViewHolders[0].view.id
                        it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        // Holder 3 is not chained; it spans from holder 0's right edge to the
                        // parent's right edge, the same span as holder 2 above it.
                        it.topToBottom = choiceViewHolders[2].view.id
                        it.height = buttonHeight
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.leftMargin = margin
                        it.topMargin = margin
                        it.rightMargin = margin
                        it.bottomMargin = 0

                        i4View.layoutParams = it
                    }
                }
                // 5
                choiceViewHolders[4].view.also { i5View ->
                    (i5View.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.leftToRight = choiceViewHolders[1].view.id
                        it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topToBottom = choiceViewHolders[3].view.id
                        it.height = buttonHeight
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.leftMargin = margin
                        it.topMargin = margin
                        it.rightMargin = margin
                        it.bottomMargin = 0

                        it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        i5View.layoutParams = it
                    }
                }
                // 6
                choiceViewHolders[5].view.also { i6View ->
                    (i6View.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        // Holder 5 is tied only to the bottom and both sides, so it does not
                        // depend on the rows above it. Its top margin is zero.
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        it.height = buttonHeight
                        it.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        it.leftMargin = margin
                        it.topMargin = 0
                        it.rightMargin = margin
                        it.bottomMargin = margin

                        it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        i6View.layoutParams = it
                    }
                }
            }
        }
    }

    /**
     * Number of holders currently shown; onReset stops at this count so hidden holders are
     * skipped.
     */
    private var choiceCount = 0
    /**
     * Holders are only ever added, never removed; index i holds the button for the i-th shown
     * choice.
     */
    private val choiceViewHolders = arrayListOf<ChoiceViewBase<*>>()
    /**
     * Shared across questions and rebuilt only when the choice count changes.
     */
    private var randomOrder = intArrayOf()

    /**
     * Returns the shared array after passing it to U.shuffle. When count changes, it first
     * rebuilds the array as 0..count-1. Callers must not keep the array, since the next call
     * changes it in place.
     */
    private fun getRandomOrder(count: Int): IntArray {
        if (count != randomOrder.size) {
            initRandomOrder(count)
        }
        U.shuffle(randomOrder)
        return randomOrder
    }

    /**
     * Parent of every choice button and the view handed to layoutParamSetter.
     */
    private val userInputBaseView =
        contentView.findViewById(R.id.qk_challenge_question_user_input) as ConstraintLayout

    private val indexView = contentView.findViewById(R.id.qk_challenge_question_index) as TextView
    private var soundButton: PlaySoundImageButton? = null

    init {
        // The base question view's sound button is turned off. This holder adds its own button to
        // contentView only when the challenge has a sound path; otherwise soundButton stays null
        // and later calls skip it.
        questionView?.hasPlaySoundButton = false

        if (challengeActivity.challenge.hasSoundPath()) {
            soundButton = HtmlMcUtils.createPlaySoundButton(activity)

            contentView.addView(soundButton)
        }
    }

    /**
     * Covers every holder, including those hidden as GONE.
     */
    private fun setAllChoicesEnabled(enabled: Boolean) {
        choiceViewHolders.forEach {
            it.enabled = enabled
        }
    }

    /**
     * Grows the holder list to fit the question, updates which holders are visible, then redoes
     * the layout only if holders were added.
     */
    private fun setupChoices(question: Question) {
        val choices = question.choices
        val padding = activity.resources.getDimensionPixelSize(
            R.dimen.qk_challenge_question_html_mc_padding
        )
        val textSize = activity.resources.getDimensionPixelSize(
            R.dimen.qk_challenge_question_html_mc_textSize
        )
        val textColor = ContextCompat.getColor(activity, R.color.qk_theme_text_color)
        val previousSize = choiceViewHolders.size
        // Only the missing buttons are created. With 4 holders and 6 choices, 2 are added; with 3
        // choices none are added and the extra holder is hidden below.
        if (choiceViewHolders.size < question.choices.size) {
            val more = choices.size - choiceViewHolders.size
            for (i in 0 until more) {
                val button = Button(userInputBaseView.context).apply {
                    setBackgroundResource(R.drawable.qk_theme_tint_round_background)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, 0, 0, 0)
                    setTextColor(textColor)

                    // A generated id is needed because the layout lambdas refer to neighbouring
                    // buttons by id in their constraints.
                    id = View.generateViewId()
                }

                val holder = ButtonChoiceViewHolder(button).also {
                    // Taps on the new button are routed to onChoice.
                    it.setOnChoiceListener(this)
                }
                userInputBaseView.addView(holder.view)
                choiceViewHolders.add(holder)
            }
        }

        // Visibility is recomputed only when the shown count changes. With 6 holders and 4
        // choices, holders 4 and 5 become GONE.
        if (choiceCount != choices.size) {
            choiceViewHolders.forEachIndexed { index, holder ->
                holder.view.visibility =
                    if (index < question.choices.size) View.VISIBLE else View.GONE
            }
            choiceCount = choices.size
        }

        // 枠の選択肢数による変化を上書きする
        if (previousSize != choiceViewHolders.size) {
            // Skipped when no holder was added, so a question with fewer choices keeps the layout
            // built for the larger set.
            layoutParamSetter(userInputBaseView, choiceViewHolders, padding)
        }
    }

    /**
     * Fills the array with 0, 1, …, count-1 for U.shuffle to start from.
     */
    private fun initRandomOrder(count: Int) {
        randomOrder = IntArray(count)
        for (i in 0 until count) {
            randomOrder[i] = i
        }
    }

    /**
     * Resets only the shown holders, then runs the base reset.
     */
    override fun onReset() {
        for (i in 0 until choiceCount) {
            choiceViewHolders[i].reset()
        }
        super.onReset()
    }

    /**
     * Passes the chosen MCUserChoice straight to the activity; nothing is checked here.
     */
    override fun onChoice(userChoice: MCUserChoice) {
        activity.submitChoice(userChoice)
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
        // Do Nothing
    }

    /**
     * Returns itself so that onChallengeChanged receives index updates.
     */
    override fun getQuestionIndexView(): ChallengeResultListener? {
        return this
    }

    /**
     * The index text comes from the app type in the global QuizKit application info, not from this
     * holder.
     */
    override fun onChallengeChanged(challenge: Challenge) {
        val information: ApplicationInformation = QuizKit.getInstance().applicationInfo
        val appType: AppType = information.appType
        indexView.text = appType.getChallengeQuestionIndexString(indexView.context, challenge)
    }

    /**
     * setupChoices must run first so that holders 0..count-1 exist before choices are assigned to
     * them.
     */
    override fun onQuestionBound(question: Question) {
        soundButton?.setQuestionForDescription(question)

        setupChoices(question)

        val count = question.choices.size
        if (question.isRandomChoices) {
            val randomOrder = getRandomOrder(count)
            for (i in 0 until count) {
                // Button i gets randomOrder[i] as its third argument; with order [2, 0, 1], button
                // 0 gets 2. The non-random branch passes i for both.
                choiceViewHolders[i].choice =
                    MCUserChoice(question, i, randomOrder[i])
            }
        } else {
            for (i in 0 until count) {
                choiceViewHolders[i].choice =
                    MCUserChoice(question, i, i)
            }
        }

        // Enables every holder, hidden ones included, before the base class binding runs.
        setAllChoicesEnabled(true)

        super.onQuestionBound(question)
    }

    /**
     * This question type produces no share bitmap.
     */
    override fun createShareBitmap(): Bitmap? {
        return null
    }
}
