/*
 * Timer that never runs: elapsed time stays 0, start, stop, pause and resume are ignored, and
 * delegates always read as empty whatever is assigned.
 */
package jp.co.renmeto.quiz_kit.challenge

object NoOpQuestionTimer : QuestionTimerInterface {

    override val elapsedTime: Long = 0L
    override val isRunning: Boolean = false

    override fun pause() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override var delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>
        get() = emptyArray()
        set(newDelegates) {
        }

    override fun resume(delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
    }
}
