/*
 * Drives a MediaCodec in synchronous mode: once configure starts the codec, a private
 * HandlerThread polls every 10 ms for input and output buffers with zero timeout. Each result is
 * posted to the handler on the caller's looper, so listener callbacks run there. The state field,
 * read on both threads, gates most calls, and only RUNNING lets work through. Input buffers
 * refused by the listener are re-offered every 100 ms. A codec exception sets ERROR and is
 * reported through notifyError. Release stops the worker thread before freeing the codec.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.elvovia.ad.internal.CodecError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.movie.partialcache.MovieChunk;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SyncMediaCodecWrapper implements MediaCodecWrapper {

    /**
     * INIT until configure succeeds, then RUNNING; from RELEASED or ERROR nothing returns to
     * RUNNING, since only configure sets it and only from INIT.
     */
    public enum State {
        INIT,
        RUNNING,
        RELEASED,
        ERROR,
    }

    /**
     * Appends this instance's identity hash so different wrappers' worker threads usually get
     * different names.
     */
    public final String threadName = SyncMediaCodecWrapper.class.getName() + System.identityHashCode(this);
    public final MediaCodec codec;
    public final Listener listener;
    /**
     * Handler on the constructor's looper, where every listener callback and input retry runs.
     */
    public final Handler handler;
    /**
     * Created in configure and cleared on the worker thread during release; once it is null the
     * poll task stops rescheduling.
     */
    public Handler workerHandler;
    public HandlerThread workerThread;

    public State state;

    /**
     * Only stores references; no thread starts until configure succeeds.
     */
    public SyncMediaCodecWrapper(final MediaCodec codec, final Listener listener, final Looper looper) {
        this.codec = codec;
        this.listener = listener;
        this.handler = new Handler(looper);
        this.state = State.INIT;
    }

    @Override
    public void configure(final MediaFormat outputFormat, final Surface outputSurface) {
        // A second configure, or one after release or error, is ignored.
        if (this.state != State.INIT) {
            return;
        }
        try {
            // Null crypto and flags 0 configure a decoder; outputSurface may be null for plain
            // buffer output.
            this.codec.configure(outputFormat, outputSurface, null, 0);
        } catch (Exception e) {
            // On failure the state becomes ERROR and no worker thread is created.
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_CONFIGURE_FAILED, null, e));
            return;
        }

        try {
            this.codec.start();
        } catch (Exception e) {
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_START_FAILED, null, e));
            return;
        }

        // Set before the poll loop starts, so its first pass and the callbacks it posts see
        // RUNNING.
        this.state = State.RUNNING;
        this.workerThread = new HandlerThread(this.threadName);
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        // polls the codec for input and output buffers every 10 ms on the worker thread
        final Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                pollInputBuffer();
                pollOutputBuffer();
                // Read once into a local; after release clears the field, the loop stops
                // rescheduling.
                final Handler h = workerHandler;
                if (h != null) {
                    h.postDelayed(this, 10);
                }
            }
        };
        this.workerHandler.postDelayed(pollTask, 10);

    }

    @Override
    public void queueInputBuffer(final InputBuffer inputBuffer, final MovieChunk chunk, final int fragmentIndex) {
        if (this.state != State.RUNNING) {
            return;
        }
        try {
            // fragmentIndex is passed as the size argument, so it must be the byte count written
            // at offset 0.
            this.codec.queueInputBuffer(
                    inputBuffer.index, 0, fragmentIndex, chunk.presentationTimeUs, chunk.flags);
        } catch (Exception e) {
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_QUEUE_INPUT_BUFFER, null, e));
        }
    }

    @Override
    public ByteBuffer getOutputBuffer(final int index) {
        if (this.state != State.RUNNING) {
            return null;
        }
        try {
            // Uses the legacy getOutputBuffers array; an out-of-range index lands in the catch and
            // is reported as an error.
            return codec.getOutputBuffers()[index];
        } catch (Exception e) {
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_GET_OUTPUT_BUFFER, null, e));
            return null;
        }
    }

    @Override
    public void releaseOutputBuffer(final OutputBuffer outputBuffer, final boolean render) {
        if (this.state != State.RUNNING) {
            return;
        }
        try {
            // With render true the frame goes to the configured surface; with false the buffer
            // just returns to the codec.
            this.codec.releaseOutputBuffer(outputBuffer.index, render);
        } catch (Exception e) {
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_RELEASE_OUTPUT_BUFFER, null, e));
        }
    }

    @Override
    public void release() {
        if (this.state == State.RELEASED) {
            return;
        }
        // Set first, so pending retry and callback runnables see RELEASED and exit.
        this.state = State.RELEASED;
        // Drops queued listener callbacks and retry tasks on the caller's looper.
        this.handler.removeCallbacksAndMessages(null);
        final Handler wh = this.workerHandler;
        // No worker means configure never got that far, so the codec is freed here directly.
        if (wh == null) {
            codec.release();
            return;
        }
        // Posted at the front so teardown runs before the next poll, and the codec is released on
        // the thread that polls it.
        wh.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Removes the repeating poll task so it cannot run against the freed codec.
                workerHandler.removeCallbacksAndMessages(null);
                final HandlerThread wt = workerThread;
                if (wt != null) {
                    wt.quit();
                }
                workerThread = null;
                workerHandler = null;
                codec.release();
            }
        });
    }

    public void notifyError(final CodecError error) {
        // While already in ERROR, further failures are dropped, so a burst of poll failures
        // reports only the first.
        if (this.state == State.ERROR) {
            return;
        }
        this.state = State.ERROR;
        // Poll failures arrive on the worker thread and are posted; the listener is called inline
        // only when already on the caller's looper.
        if (Looper.myLooper() == this.handler.getLooper()) {
            this.listener.onError(this, error);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(SyncMediaCodecWrapper.this, error);
                }
            });
        }
    }

    public final void pollInputBuffer() {
        final int inputIndex;
        try {
            // Timeout 0 keeps the poll non-blocking; a negative index means no input buffer is
            // free now.
            inputIndex = this.codec.dequeueInputBuffer(0);
        } catch (Exception e) {
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_DEQUEUE_INPUT_BUFFER, null, e));
            return;
        }
        if (inputIndex >= 0) {
            final ByteBuffer inputBuffer;
            // A buffer dequeued after a state change is dropped without being queued.
            if (this.state != State.RUNNING) {
                inputBuffer = null;
            } else {
                try {
                    inputBuffer = this.codec.getInputBuffers()[inputIndex];
                } catch (Exception e) {
                    notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_GET_INPUT_BUFFER, null, e));
                    return;
                }
            }
            if (inputBuffer == null) {
                // (note) if error occurrs in try block, it is caught and it does not reach here.
                return;
            }
            // The state is checked again on the caller's looper, because release or an error may
            // happen between dequeue and delivery.
            final Runnable retry = new Runnable() {
                @Override
                public void run() {
                    if (state != State.RUNNING) {
                        return;
                    }
                    retryInputBuffer(SyncMediaCodecWrapper.this, new InputBuffer(inputIndex, inputBuffer));
                }
            };
            this.handler.post(retry);
        }
    }

    // offers the input buffer to the listener and retries after 100 ms while it is refused
    public static void retryInputBuffer(final SyncMediaCodecWrapper wrapper, final InputBuffer inputBuffer) {
        // A refusal at t=0 is re-offered at about t=100 and t=200, and so on, until accepted or
        // the state leaves RUNNING.
        if (!wrapper.listener.onInputBufferAvailable(wrapper, inputBuffer)) {
            if (wrapper.state == State.RUNNING) {
                wrapper.handler.postDelayed(new SyncInputRetryTask(wrapper, inputBuffer), 100);
            }
        }
    }

    public final void pollOutputBuffer() {
        // A fresh BufferInfo per poll, because the posted callback keeps a reference to it.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final int index;
        try {
            // Zero timeout; negative codes other than INFO_OUTPUT_FORMAT_CHANGED, such as
            // INFO_TRY_AGAIN_LATER, are ignored.
            index = this.codec.dequeueOutputBuffer(info, 0);
        } catch (Exception e) {
            notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_DEQUEUE_OUTPUT_BUFFER, null, e));
            return;
        }
        if (index >= 0) {
            // deliver the callback on the handler of the caller's looper
            final Runnable outputCallback = new Runnable() {
                @Override
                public void run() {
                    if (state != State.RUNNING) {
                        return;
                    }
                    listener.onOutputBufferAvailable(SyncMediaCodecWrapper.this, new OutputBuffer(index, info));
                }
            };
            this.handler.post(outputCallback);
        } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            final MediaFormat outputFormat;
            try {
                // Read on the worker thread right after the change signal, then delivered on the
                // caller's looper.
                outputFormat = this.codec.getOutputFormat();
            } catch (Exception e) {
                notifyError(new CodecError(ErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_GET_OUTPUT_FORMAT, null, e));
                return;
            }
            final Runnable formatCallback = new Runnable() {
                @Override
                public void run() {
                    if (state != State.RUNNING) {
                        return;
                    }
                    listener.onOutputFormatChanged(SyncMediaCodecWrapper.this, outputFormat);
                }
            };
            this.handler.post(formatCallback);
        }
    }
}
