package jp.co.renmeto.quiz_kit.util

/**
 * Runnable that runs [execute] and then notifies the optional [callback].
 */
abstract class CallbackTask : Runnable {
    @kotlin.jvm.JvmField
var callback: Callback? = null

    /**
     * The callback runs only after execute returns normally; if execute throws, the callback is
     * not called.
     */
    override fun run() {
        execute()
        callback?.onComplete()
    }

    abstract fun execute()

    interface Callback {
        fun onComplete()
    }
}
