// Stand-in for an internal of the Five ad SDK, used by the first commit's mediacodec files; no app code calls it.
package com.elvovia.ad.internal.movie.partialcache;

public class MovieChunk {
    public long presentationTimeUs;
    public int flags;
}
