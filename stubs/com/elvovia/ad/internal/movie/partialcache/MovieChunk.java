// Stand-in for an internal of the Five ad SDK, used by the mediacodec files under src/main/java/com/elvovia/ad/internal/movie/partialcache/mediacodec; no app code calls it.
package com.elvovia.ad.internal.movie.partialcache;

public class MovieChunk {
    public long presentationTimeUs;
    public int flags;
}
