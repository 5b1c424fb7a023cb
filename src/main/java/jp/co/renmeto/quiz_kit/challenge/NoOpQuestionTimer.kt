package jp.co.renmeto.quiz_kit.challenge

/**
 * Timer for challenges without a time limit: it never runs, always reports 0 elapsed, and ignores
 * delegates, so no callbacks ever fire.
 */
object NoOpQuestionTimer : QuestionTimerInterface {

    private var elapsedTime: Long = 0L
    private val delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface> = emptyArray()

    override fun pause() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun getDelegates(): Array<QuestionTimerInterface.QuestionTimerDelegateInterface> {
        return delegates
    }

    override fun setDelegates(newDelegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
    }

    override fun getElapsedTime(): Long {
        return elapsedTime
    }

    override fun isRunning(): Boolean {
        return false
    }
}
