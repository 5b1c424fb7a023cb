/*
 * Keeps one boolean lock flag; reading it, lock and unlock all synchronize on the same instance.
 */
package jp.co.renmeto.quiz_kit.study

class ClickLocker {
    @get:Synchronized
    var locked: Boolean = false
        private set

    @Synchronized
    fun lock() {
        locked = true
    }

    @Synchronized
    fun unlock() {
        locked = false
    }
}
