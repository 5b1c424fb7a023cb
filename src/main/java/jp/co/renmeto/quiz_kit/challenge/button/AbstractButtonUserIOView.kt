/*
 * Runs a quiz answer pad with input buttons, which show candidate strings, and output buttons,
 * which hold the picked candidates in answer order. setChallenge builds the views once through the
 * subclass factory methods. setQuestionWithChallenge then fills the titles and enables one output
 * slot per answer character. Each input click pairs the button with an output slot whose
 * isAnswered is true and runs checkAnswer, which joins the picked titles and waits until the
 * answer is long enough. It then either submits a UserChoice to the owner's activity or plays the
 * wrong sound and clears all pairings. A main-thread handler delays these steps, and the
 * inputResultButtonEffect flag links updateOutputButtonStates to cancelInputResult.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionBindable
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.U

abstract class AbstractButtonUserIOView : LinearLayout, QuestionBindable {

    var iCol: Int = 0
        private set
    var iRow: Int = 0
        private set
    /**
     * Always iCol * iRow, kept in step by setGridSize; subclasses compare it with
     * inputButtons.size before laying out.
     */
    var iNumOfButtons: Int = 0
        private set
    var oCol: Int = 0
        private set
    var oRow: Int = 0
        private set
    var oNumOfButtons: Int = 0
        private set

    /**
     * Bound to the main looper, so the delayed submit, reset and state-update runnables touch
     * views on the UI thread.
     */
    protected val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Returns the question that is currently being answered.
     */
    override var question: Question? = null

    /**
     * Returns the index of the question that is currently being answered.
     */
    override var questionIndex: Int = 0

    var qkStyle: QKStyle? = null

    var owner: QuestionContentViewHolder? = null

    /**
     * Zero means completion is judged by the answer's string length; a positive value means it is
     * judged by the number of picked words.
     */
    var correctCandidateStringsCount: Int = 0
    /**
     * Set by updateOutputButtonStates and cleared by cancelInputResult, so each runs its body only
     * once per cycle.
     */
    var inputResultButtonEffect = false
    var effectingInputResultButtonView: OutputButton? = null

    // オプション
    var isRandomizeCandidate: Boolean = true
        protected set

    var inputButtons: List<InputButton> = emptyList()

    var outputButtons: List<OutputButton> = emptyList()
        private set

    var answerLengthBarViews: List<View> = emptyList()
        private set
    /**
     * true のとき、正解でない入力は提出せず、×の音を鳴らしてボタンをリセットする。
     * false のときは正誤にかかわらずそのまま提出する。
     */
    var isAnswerToMaru = true

    /**
     * Kept as one instance so onInputButtonClicked and onInputButtonReleased can cancel a pending
     * post of it with removeCallbacks.
     */
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            updateOutputButtonStates()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Input and output grids get the same column and row counts, both read from integer
        // resources.
        setGridSize(readColumnCount(context), readRowCount(context), readColumnCount(context), readRowCount(context))
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)

        // Clears any effect left from the previous question before the buttons are refilled.
        cancelInputResult()
        inputResultButtonEffect = false

        question?.let { question ->
            val answer: String = question.normalizedAnswer
            val candidateStrings: Array<String> = question.candidateStrings
            // Extra candidates beyond the number of input buttons are dropped.
            val candidates: Array<String> =
                if (candidateStrings.size <= inputButtons.size) candidateStrings.clone() else U.subArray<String>(candidateStrings, 0, inputButtons.size)

            // 追加の不正解選択肢数
            val numOfAdditionalWrongChoicesStr: String? = question.description2
            // Only a string made entirely of digits counts, so an empty or non-numeric
            // description2 gives 0.
            val numOfAdditionalWrongChoices: Int = if (numOfAdditionalWrongChoicesStr != null && numOfAdditionalWrongChoicesStr.matches("^\\d+$".toRegex())) {
                AppUtils.parseIntOrDefault(question.description2, 0)
            } else {
                0
            }

            // For example, 8 candidates with description2 "3" gives 5 words to pick; with no extra
            // wrong choices the count stays 0.
            correctCandidateStringsCount = if (numOfAdditionalWrongChoices > 0) candidates.size - numOfAdditionalWrongChoices else 0

            val choiceImagePaths: Array<String>? = if (AppUtils.hasItems(question.choiceImagePaths)) question.choiceImagePaths.clone() else null

            if (isRandomizeCandidate) {
                shuffleCandidates(candidateStrings, candidates, choiceImagePaths)
            }

            // 選択肢の表示
            var changingPosition = 0
            for (serialInputButton in inputButtons) {
                // Buttons beyond the candidate count get an empty title.
                serialInputButton.buttonTitle = if (changingPosition < candidates.size) candidates[changingPosition] else ""

                if (choiceImagePaths != null) {
                    serialInputButton.dataSoundPath = if (changingPosition < choiceImagePaths.size) choiceImagePaths[changingPosition] else ""
                }
                ++changingPosition
            }

            // OutputButton の Reset
            changingPosition = 0
            for (outputButton in outputButtons) {
                outputButton.inputButton = null
                // For example, the answer "ABC" with 8 output buttons enables only the first 3.
                outputButton.isInputEnabled = changingPosition < answer.length
                ++changingPosition
            }

            updateAnswerLengthBars(answer.length)

            invalidate()
        }
    }

    open fun onAnswerReset() {}

    fun setGridSize(inputCol: Int, inputRow: Int, outputCol: Int, outputRow: Int) {
        iCol = inputCol
        iRow = inputRow
        iNumOfButtons = inputCol * inputRow
        oCol = outputCol
        oRow = outputRow
        oNumOfButtons = outputCol * outputRow
    }

    /**
     * Shuffles shuffledChoices in place and compares the result with originChoices; if the order
     * comes out unchanged, the first and last entries are swapped so the player sees a different
     * order.
     */
    private fun shuffleCandidates(originChoices: Array<String>, shuffledChoices: Array<String>, choiceImagePaths: Array<String>?) {
        if (choiceImagePaths == null || choiceImagePaths.isEmpty()) {
            U.shuffle(shuffledChoices)
            if (shuffledChoices.contentEquals(originChoices)) {
                U.swap(shuffledChoices, 0, shuffledChoices.size - 1)
            }
        } else {
            U.shufflePair(shuffledChoices, choiceImagePaths)
            if (shuffledChoices.contentEquals(originChoices)) {
                // Swaps at the same indices in both arrays so each candidate stays paired with its
                // image path.
                val lastSharedIndex = Math.min(shuffledChoices.size, choiceImagePaths.size) - 1
                U.swap(shuffledChoices, 0, lastSharedIndex)
                U.swap(choiceImagePaths, 0, lastSharedIndex)
            }
        }
    }

    override fun setChallenge(challenge: Challenge) {
        // Views are created only on the first call. qkStyle is set first because the subclass
        // colours the bars from it.
        if (inputButtons.isEmpty()) {
            qkStyle = challenge.quizCategory.qkStyle
            answerLengthBarViews = createAnswerLengthBarViews()
            inputButtons = createInputButtons()
            outputButtons = createOutputButtons()
        }
    }

    protected open fun createAnswerLengthBarViews(): List<View> {
        return emptyList()
    }

    /**
     * Must return exactly iNumOfButtons buttons, or the subclass layout skips them.
     */
    protected abstract fun createInputButtons(): List<InputButton>

    protected abstract fun createOutputButtons(): List<OutputButton>

    /**
     * * inputResultButtonEffect の停止
     * * 出力ボタンの状態をリセット
     */
    open fun cancelInputResult() {
        // A no-op unless updateOutputButtonStates has set the effect flag.
        if (!inputResultButtonEffect) return
        inputResultButtonEffect = false
        for (serialOutputButton in outputButtons) {
            serialOutputButton.reset()
        }
    }

    /**
     * Returns false when the question is null. For example, with correctCandidateStringsCount 5,
     * four picked words are not enough, whatever their length.
     */
    private fun isAnswerLengthReached(inputText: String, words: ArrayList<CharSequence>): Boolean {
        if (correctCandidateStringsCount > 0) {
            if (words.size < correctCandidateStringsCount) {
                return false
            }
        } else {
            val inputTextLength = inputText.length
            val answerLength = question?.normalizedAnswer?.length ?: return false
            if (inputTextLength < answerLength) {
                return false
            }
        }
        return true
    }

    open fun checkAnswer() {
        question?.let { question ->
            val wordCapacity = outputButtons.size
            // Titles are gathered in output-button order, and empty slots are skipped.
            val words: ArrayList<CharSequence> = ArrayList(wordCapacity)
            for (outputButton in outputButtons) {
                outputButton.inputButton?.let { inputButton ->
                    words.add(inputButton.buttonTitle)
                }
            }

            val inputText = question.buildAnswer(words) ?: ""
            if (inputText.isEmpty()) {
                return
            }

            // While the answer is incomplete, a wrong prefix schedules the output-state update
            // after 2 seconds; a correct prefix does nothing.
            if (!isAnswerLengthReached(inputText, words)) {
                if (!question.isAnswerContainString(inputText)) {
                    mHandler.postDelayed(updateRunnable, 2000)
                }
                return
            }

            // 正誤判定
            val answerKind = question.answerForString(inputText)
            // With isAnswerToMaru false, any complete answer is submitted, whatever its
            // AnswerKind.
            if (!isAnswerToMaru || answerKind == AnswerKind.MARU) {
                // ◯、または正誤で止めない設定ならそのまま提出
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        submitChoice(
                            UserChoice(question, answerKind, "")
                        )
                    }
                }, 200)
            } else {
                // それ以外なら×の音を鳴らしてボタンをリセット
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input_result_batsu)

                        resetButtons()
                    }
                }, 300)
            }
        }
    }

    fun submitChoice(userChoice: UserChoice) {
        owner?.activity?.submitChoice(userChoice)
    }

    /**
     * Any pending state update is cancelled first. If no output button has isAnswered set, the
     * click assigns nothing and checkAnswer is not called.
     */
    open fun onInputButtonClicked(buttonView: InputButton) {
        cancelInputResult()
        mHandler.removeCallbacks(updateRunnable)

        // 条件を満たす最初の出力ボタンに割り当ててから判定する
        for (outputButton in outputButtons) {
            if (outputButton.isAnswered) {
                buttonView.outputButton = outputButton
                checkAnswer()
                break
            }
        }
    }

    fun onInputButtonReleased(buttonView: InputButton) {
        cancelInputResult()
        mHandler.removeCallbacks(updateRunnable)
        buttonView.outputButton = null
    }

    /**
     * Clears the pairing from both sides so neither button still refers to the other.
     */
    open fun resetButtons() {
        for (outputButton in outputButtons) {
            outputButton.inputButton = null
        }
        for (i in inputButtons) {
            i.outputButton = null
        }
        owner?.contentView?.invalidate()
    }

    /**
     * Marks the last filled button before the first empty one. With 5 buttons and the first 2
     * filled, button 0 is set false and button 1 true, and the loop stops. Buttons after the break
     * keep their old value, and when every slot is filled all of them end false.
     */
    open fun updateOutputButtonStates() {
        if (inputResultButtonEffect) return
        inputResultButtonEffect = true
        effectingInputResultButtonView = getLastOutputButton()
        var index = 0
        for (outputButton in outputButtons) {
            if (index < outputButtons.size - 1) {
                if (outputButtons[index + 1].inputButton == null) {
                    outputButton.isAnswered = true
                    break
                }
                outputButton.isAnswered = false
            } else {
                outputButton.isAnswered = false
            }
            ++index
        }
    }

    fun updateAnswerLengthBars(answerLength: Int) {
        if (outputButtons.isEmpty()) {
            return
        }

        // This also covers subclasses that return no bar views.
        if (answerLengthBarViews.size != oRow) {
            return
        }

        if (answerLength == 0) {
            for (view in answerLengthBarViews) {
                view.visibility = INVISIBLE
            }
            return
        }

        // For example, oCol 4 and length 10 give numOfLines 2 and numOfOnesLine 2. Bars cover
        // buttons 0–3, 4–7 and 8–9, and rows from 3 on are hidden. Length 8 gives 1 and 4 instead.
        // answerLength must not exceed oRow * oCol.
        val numOfLines = (answerLength - 1) / oCol

        var numOfOnesLine = answerLength % oCol
        if (numOfOnesLine == 0) {
            numOfOnesLine = oCol
        }

        for (serialLineNumber in 0 until numOfLines) {
            layoutAnswerLengthBar(serialLineNumber, serialLineNumber * oCol, (serialLineNumber + 1) * oCol - 1)
        }

        if (numOfOnesLine > 0) {
            layoutAnswerLengthBar(numOfLines, oCol * numOfLines, oCol * numOfLines + numOfOnesLine - 1)
        }

        for (serialLineNumber in numOfLines+1 until answerLengthBarViews.size) {
            answerLengthBarViews[serialLineNumber].visibility = INVISIBLE
        }
    }

    /**
     * Reads the buttons' rects, so it must run after they are laid out. The bar is 2 × barHeight
     * tall, centred on the left button's vertical middle, and extends barHeight past both outer
     * edges.
     */
    private fun layoutAnswerLengthBar(lineNumber: Int, leftButtonNumber: Int, rightButtonNumber: Int) {
        val barHeight = U.UI.scaleDp(4)
        val lengthBar = answerLengthBarViews[lineNumber]
        val leftButton = outputButtons[leftButtonNumber]
        val rightButton = outputButtons[rightButtonNumber]

        val centerY = leftButton.rect.top + (leftButton.rect.bottom - leftButton.rect.top) / 2

        lengthBar.layout(leftButton.rect.left - barHeight, centerY - barHeight, rightButton.rect.right + barHeight, centerY + barHeight)

        lengthBar.visibility = VISIBLE
    }

    protected fun readColumnCount(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_col)
    }

    protected fun readRowCount(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_row)
    }

    /**
     * Returns null when the first slot is empty or there are no output buttons; returns the last
     * button when all slots are filled.
     */
    fun getLastOutputButton(): OutputButton? {
        var previousButton: OutputButton? = null
        for (outputButton in outputButtons) {
            if (outputButton.inputButton == null) {
                return previousButton
            }
            previousButton = outputButton
        }
        return previousButton
    }
}
