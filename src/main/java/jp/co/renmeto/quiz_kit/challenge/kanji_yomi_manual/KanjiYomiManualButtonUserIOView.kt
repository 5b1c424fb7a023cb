/*
 * Drives manual answer entry for a kanji reading quiz. The player taps candidate input buttons to
 * fill a row of half-size output slots, can undo one step at a time, can ask for a
 * character-by-character hint, and can submit the assembled reading. The base class builds the
 * buttons through the create methods, and onLayout waits until both button lists reach their
 * configured counts before laying out the input grid. pressedInputButtons records taps in order so
 * that each clear undoes the most recent one. setQuestionWithChallenge resets the buttons, that
 * list and the hint position for each new question.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView
import jp.co.renmeto.quiz_kit.challenge.button.InputButton
import jp.co.renmeto.quiz_kit.challenge.button.OutputButton
import jp.co.renmeto.quiz_kit.dialog.ConfirmationDialogFragment
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

class KanjiYomiManualButtonUserIOView(context: Context, attrs: AttributeSet) : AbstractButtonUserIOView(context, attrs) {
    private val mOutputButtonLayout by lazy {
        this.findViewById<LinearLayout>(R.id.qk_challenge_question_user_output_button_layout)
    }
    private val mInputButtonLayout by lazy {
        this.findViewById<LinearLayout>(R.id.qk_challenge_question_user_input_button_layout)
    }
    private val mClearButton by lazy {
        this.findViewById<Button>(R.id.qk_challenge_question_clear_button)
    }
    private val mHintButton by lazy {
        this.findViewById<Button>(R.id.qk_challenge_question_hint_button)
    }
    private val mAnswerButton by lazy {
        this.findViewById<Button>(R.id.qk_challenge_question_answer_button)
    }
    private val mMessageImage by lazy {
        this.findViewById<ImageView>(R.id.qk_challenge_question_message_image)
    }

    /**
     * Each input button is 90% of the screen's short side divided by the column count; for
     * example, 1080 px and 6 columns give 162 px.
     */
    private val buttonSize: Int
        get() = (U.UI.shortSidePx / iCol * 0.9).toInt()

    // Position of the next answer character revealed by the hint button
    private var hintIndex: Int = 0
    /**
     * Input buttons in the order they were tapped, used as an undo stack by resetButtons.
     */
    private val pressedInputButtons = ArrayList<InputButton>()

    init {
        // Turns off the inherited isRandomizeCandidate flag before any question is set.
        isRandomizeCandidate = false
    }

    private fun showHint() {
        owner?.let { owner ->
            owner.activity?.let { activity ->
                question?.let { question ->
                    GR.i().oggSoundPlayer.play(
                        R.raw.qk_challenge_hint
                    )
                    // Reveals one character per press. With a three-character answer, presses one
                    // to three show characters 1 to 3, and every later press shows the whole
                    // answer.
                    val message = if (hintIndex < question.answer.length) {
                        "${hintIndex + 1}文字目は「${question.answer[hintIndex]}」！"
                    }
                    else {
                        "答えは「${question.answer}」！！"
                    }
                    // Keeps counting past the answer length, so the full answer stays the message
                    // until setQuestionWithChallenge sets the index back to 0.
                    hintIndex += 1

                    val dialog = ConfirmationDialogFragment().also {
                        it.setMessage(message)
                        it.setPositiveButton(R.string.qk_ok, null)
                    }

                    dialog.showConfirmation(activity.supportFragmentManager)
                }
            }
        }
    }

    override fun onInputButtonClicked(buttonView: InputButton) {
        cancelInputResult()
        pressedInputButtons.add(buttonView)
        // Disabling the tapped button stops the same candidate from being entered twice until
        // resetButtons enables it again.
        buttonView.setEnabled(false)
        /* 入力を表示 */
        for (outputButton in outputButtons) {
            // Takes the first output button, in list order, whose isAnswered is true; it is then
            // shown and linked to the tapped input.
            if (outputButton.isAnswered) {
                outputButton.setVisibility(View.VISIBLE)
                buttonView.outputButton = outputButton
                break
            }
        }
    }

    override fun checkAnswer() {
        question?.let { question ->
            val userInputString = question.buildAnswer(outputButtons.mapNotNull { it.inputButton }.map { it.buttonTitle }) ?: ""
            val answerType = question.answerForString(userInputString)
            val choice = UserChoice(question, answerType, userInputString)
            submitChoice(choice)
        }
    }

    /**
     * Undoes a single step: hides the last visible output slot and enables the most recently
     * tapped input button again; both parts are skipped when nothing matches.
     */
    override fun resetButtons() {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_cancel)
        val last = outputButtons.reversed().firstOrNull { it.getVisibility() == View.VISIBLE }
        if (last != null) {
            last.inputButton = null
            last.setVisibility(View.GONE)
        }

        val lastInputButton = pressedInputButtons.lastOrNull()
        if (lastInputButton != null) {
            lastInputButton.outputButton = null
            lastInputButton.setEnabled(true)
            pressedInputButtons.remove(lastInputButton)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // The base class may lay out before it has created every button, so nothing is placed
        // until both lists are complete.
        if (inputButtons.size != iNumOfButtons || outputButtons.size != oNumOfButtons) {
            return
        }

        val size = buttonSize
        // Margins are 5% of the button size and also appear on the outer edges. For 6 columns of
        // 162 px with an 8 px margin, the grid is 1028 px wide and the leftover space is split
        // evenly on both sides.
        val margin = (size * 0.05).toInt()
        val inputLeft = (mInputButtonLayout.width - (iCol * size + (iCol + 1) * margin)) / 2
        val inputTop = (mInputButtonLayout.height - (iRow * size + (iRow + 1) * margin)) / 2

        for (i in 0 until iRow) {
            val y = inputTop + i * size + (i + 1) * margin
            for (j in 0 until iCol) {
                // Buttons are indexed row-major, so row i and column j use index i * iCol + j.
                val inputButton = inputButtons[i * iCol + j]
                val x = inputLeft + j * size + (j + 1) * margin
                inputButton.setRectAndLayout(U.UI.rect(x, y, size, size))
            }
        }
    }

    override fun createInputButtons(): MutableList<InputButton> {
        val inputButtons = (0 until iNumOfButtons).map {
            QuestionInputButton(context, null).also {
                it.owner = this
                mInputButtonLayout.addView(it)
            }
        }
        // Button listeners are wired here, so the clear, hint and answer buttons only respond once
        // the input buttons have been created.
        mClearButton.setOnClickListener {
            resetButtons()
        }
        mHintButton.setOnClickListener {
            showHint()
        }
        mAnswerButton.setOnClickListener {
            checkAnswer()
        }
        return inputButtons.toMutableList()
    }

    override fun createOutputButtons(): MutableList<OutputButton> {
        // Output slots are square and half the input button size.
        val size = buttonSize / 2
        return (0 until oNumOfButtons).map {
            QuestionOutputButton(context, null).also {
                mOutputButtonLayout.addView(it, size, size)
            }
        }.toMutableList()
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        // On the last question the message image shows for 800 ms and is then hidden on the main
        // thread.
        if (challenge.isLastQuestion) {
            mMessageImage.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({ mMessageImage.visibility = View.GONE }, 800)
        }
        // This runs after super so that every button starts the question enabled, unlinked and
        // hidden, with no undo history.
        inputButtons.forEach { it.setEnabled(true) }
        pressedInputButtons.clear()
        outputButtons.forEach {
            it.isInputEnabled = true
            it.setEnabled(false)
            it.setVisibility(View.GONE)
        }
        hintIndex = 0
    }
}
