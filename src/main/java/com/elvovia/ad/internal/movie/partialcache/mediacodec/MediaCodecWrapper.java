/*
 * Declares the contract the decoder wrappers share: configure starts the codec, then input buffers
 * offered through the Listener are filled and queued, and output buffers are read by index and
 * released. A false return from onInputBufferAvailable means the buffer was not taken;
 * SyncMediaCodecWrapper re-offers it after 100 ms.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaFormat;
import android.view.Surface;

import com.elvovia.ad.internal.CodecError;
import com.elvovia.ad.internal.movie.partialcache.MovieChunk;

import java.nio.ByteBuffer;

/**
 * Wraps a MediaCodec and reports its buffers, format changes and errors to a Listener.
 */
public interface MediaCodecWrapper {
    void configure(MediaFormat outputFormat, Surface outputSurface);

    void queueInputBuffer(final InputBuffer inputBuffer, final MovieChunk chunk, final int fragmentIndex);

    ByteBuffer getOutputBuffer(int index);

    void releaseOutputBuffer(final OutputBuffer buffer, boolean render);

    void release();

    interface Listener {
        void onOutputFormatChanged(MediaCodecWrapper mcw, MediaFormat mediaFormat);

        void onOutputBufferAvailable(MediaCodecWrapper mcw, OutputBuffer buffer);

        boolean onInputBufferAvailable(MediaCodecWrapper mcw, InputBuffer buffer);

        void onError(MediaCodecWrapper mcw, CodecError error);
    }
}
