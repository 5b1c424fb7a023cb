/*
 * Mutable progress counters for a running challenge. `life` is set only through the constructor
 * and is left alone by `clear()`, which zeroes every other counter.
 */
package jp.co.renmeto.quiz_kit.model.challenge

class ChallengeStatus @JvmOverloads constructor(var life: Long = 0) {
    var point: Long = 0
    var maruCount = 0
    var userChoicesCount = 0
    var combo = 0
    var time: Long = 0
    var round = 0
    var index = 0

    init {
        clear()

        // A fresh status starts in round 1, while a later `clear()` leaves round at 0.
        round = 1
    }

    fun clear() {
        maruCount = 0
        userChoicesCount = 0
        point = 0L
        combo = 0
        time = 0
        round = 0
        index = 0
    }
}
