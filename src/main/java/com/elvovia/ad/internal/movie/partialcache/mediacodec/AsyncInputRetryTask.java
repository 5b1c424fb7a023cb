/*
 * Re-offers an input buffer to the wrapper's listener only while the wrapper is RUNNING; each
 * refusal posts a new task on the wrapper's handler 100 ms later, and any other state ends the
 * chain.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

public class AsyncInputRetryTask implements Runnable {

    public final AsyncMediaCodecWrapper wrapper;
    public final InputBuffer inputBuffer;

    public AsyncInputRetryTask(AsyncMediaCodecWrapper wrapper, InputBuffer inputBuffer) {
        this.wrapper = wrapper;
        this.inputBuffer = inputBuffer;
    }

    @Override
    public void run() {
        if (wrapper.state != AsyncMediaCodecWrapper.State.RUNNING) {
            return;
        }
        if (!wrapper.listener.onInputBufferAvailable(wrapper, inputBuffer)) {
            wrapper.handler.postDelayed(new AsyncInputRetryTask(wrapper, inputBuffer), 100);
        }
    }
}
