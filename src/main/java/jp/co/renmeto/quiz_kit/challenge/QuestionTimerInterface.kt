/*
 * Contract for a question timer that can be started, stopped, paused and resumed. It reports its
 * start, each tick with elapsed and remaining milliseconds, and its finish to an array of
 * delegates, which resume can replace.
 */
package jp.co.renmeto.quiz_kit.challenge

interface QuestionTimerInterface {

    interface QuestionTimerDelegateInterface {
        fun onTimerStarted(timer: QuestionTimerInterface)

        fun onTick(timer: QuestionTimerInterface, elapsedMilliseconds: Long, remainingMilliseconds: Long)

        fun onTimerFinished(timer: QuestionTimerInterface)
    }

    /**
     * タイマーの経過時間
     */
    val elapsedTime: Long

    val isRunning: Boolean

    var delegates: Array<QuestionTimerDelegateInterface>

    fun start()

    fun stop()

    fun pause()

    /**
     * Continues a paused timer with the given delegates.
     */
    fun resume(delegates: Array<QuestionTimerDelegateInterface>)
}
