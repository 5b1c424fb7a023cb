/*
 * Delayed retry step for SyncMediaCodecWrapper: a wrapper no longer RUNNING drops the buffer,
 * otherwise retryInputBuffer offers it again and may schedule another task.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

public class SyncInputRetryTask implements Runnable {

    public final SyncMediaCodecWrapper wrapper;
    public final InputBuffer inputBuffer;

    public SyncInputRetryTask(SyncMediaCodecWrapper wrapper, InputBuffer inputBuffer) {
        this.wrapper = wrapper;
        this.inputBuffer = inputBuffer;
    }

    @Override
    public void run() {
        if (wrapper.state != SyncMediaCodecWrapper.State.RUNNING) {
            return;
        }
        SyncMediaCodecWrapper.retryInputBuffer(wrapper, inputBuffer);
    }
}
