// Stand-in for an internal of the Five ad SDK, used by the mediacodec files under src/main/java/com/elvovia/ad/internal/movie/partialcache/mediacodec; no app code calls it.
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import java.nio.ByteBuffer;

public class InputBuffer {
    public final int index;
    public final ByteBuffer buffer;

    public InputBuffer(int index, ByteBuffer buffer) { this.index = index; this.buffer = buffer; }
}
