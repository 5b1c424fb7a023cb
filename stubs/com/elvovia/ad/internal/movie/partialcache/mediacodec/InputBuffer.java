// Stand-in for an internal of the Five ad SDK, used by the first commit's mediacodec files; no app code calls it.
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import java.nio.ByteBuffer;

public class InputBuffer {
    public final int index;
    public final ByteBuffer buffer;

    public InputBuffer(int index, ByteBuffer buffer) { this.index = index; this.buffer = buffer; }
}
