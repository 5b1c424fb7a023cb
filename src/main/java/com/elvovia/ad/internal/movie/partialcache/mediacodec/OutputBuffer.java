/*
 * Pairs a dequeued output buffer index with its BufferInfo, so a listener can read and later
 * release that buffer.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OutputBuffer {
    public final int index;
    public final MediaCodec.BufferInfo info;

    public OutputBuffer(int index, MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }
}
