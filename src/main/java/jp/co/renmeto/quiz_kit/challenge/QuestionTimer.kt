/*
 * Counts down a question's time limit on a daemon Timer and posts each tick to the delegates on
 * the main thread. start resets and begins. stop ends the run and clears saved time. pause ends
 * the run but keeps the elapsed time in accumulatedTime and drops the delegates. resume restarts
 * with new delegates only if time was saved. Elapsed time is wall-clock time since startTime plus
 * accumulatedTime. For example, pausing after 3000 ms and resuming gives 4000 ms one second later.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

class QuestionTimer @JvmOverloads constructor(durationSec: Int, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>, period: Long = 1000.toLong()) : QuestionTimerInterface {
    private var startTime: Long = 0
    /**
     * Zero means not paused; resume relies on this, so pausing before start leaves it 0 and a
     * later resume does nothing.
     */
    private var accumulatedTime: Long = 0

    private var timer: Timer? = null
    private var task: TickTask? = null
    override var delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>
    val duration: Long
    private val period: Long
    private val handler = Handler(Looper.getMainLooper())

    override val isRunning: Boolean get() = (startTime != 0.toLong() && timer != null)

    override val elapsedTime: Long
        get() {
            return System.currentTimeMillis() - this.startTime + accumulatedTime
        }

    /**
     * Delegates get onTimerFinished even when no timer runs, and are then dropped, so resume must
     * be given delegates again.
     */
    override fun pause() {
        for (delegate in this.delegates) {
            delegate.onTimerFinished(this)
        }
        this.delegates = arrayOf()
        if (this.timer != null) {
            this.timer!!.cancel()
            this.timer = null
            this.task = null
            // elapsedTime is read before startTime is reset, because it depends on startTime.
            accumulatedTime = elapsedTime
            this.startTime = 0.toLong()
        }
    }

    override fun resume(newDelegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
        // 一時停止中でなければ何もしない
        if (accumulatedTime == 0L) return;

        this.delegates = newDelegates
        for (delegate in this.delegates) {
            delegate.onTimerStarted(this)
        }
        startTime = System.currentTimeMillis()
        this.task = TickTask()
        this.timer = Timer(true)
        // resume ticks immediately (delay 0), while start waits one period and sends its own zero
        // tick instead.
        this.timer!!.schedule(this.task, 0.toLong(), this.period)
    }

    override fun start() {
        // stop notifies onTimerFinished even when nothing was running, so delegates see a finish
        // before every start.
        stop()
        for (delegate in this.delegates) {
            delegate.onTimerStarted(this)
            delegate.onTick(this, 0, this.duration)
        }
        startTime = System.currentTimeMillis()
        accumulatedTime = 0L
        this.task = TickTask()
        this.timer = Timer(true)
        this.timer!!.schedule(this.task, this.period, this.period)
    }

    override fun stop() {
        for (delegate in this.delegates) {
            delegate.onTimerFinished(this)
        }
        if (this.timer != null) {
            this.timer!!.cancel()
            this.timer = null
            this.task = null
            startTime = 0.toLong()
            accumulatedTime = 0L
        }
    }

    init {
        // Stored in milliseconds, e.g. 30 seconds becomes 30000.
        this.duration = durationSec * 1000L
        this.delegates = delegates
        this.period = period;
    }

    inner class TickTask : TimerTask() {
        private var _remaining: Long = 0
        private var _elapsed: Long = 0

        fun getRemaining(): Long {
            return this._remaining
        }

        fun getElapsed(): Long {
            return this._elapsed
        }

        override fun run() {
            this._elapsed = elapsedTime
            // Remaining goes negative past the limit; with duration 10000 and elapsed 12500 it is
            // -2500, below -2000, so no tick is posted, though the timer keeps running.
            this._remaining = duration - this._elapsed

            // 制限時間を2秒以上過ぎたら通知しない
            if (this._remaining < -2000L) return;
            
            // delegates, _elapsed and _remaining are read when the main thread runs this block,
            // not when it is posted; a pause in between empties delegates first.
            handler.post {
                for (delegate in delegates) {
                    delegate.onTick(this@QuestionTimer, _elapsed, _remaining)
                }
            }
        }
    }
}
