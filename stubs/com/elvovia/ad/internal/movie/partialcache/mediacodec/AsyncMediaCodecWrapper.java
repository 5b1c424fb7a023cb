// Stand-in for an internal of the Five ad SDK, used by the mediacodec files under src/main/java/com/elvovia/ad/internal/movie/partialcache/mediacodec; no app code calls it.
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.os.Handler;

public abstract class AsyncMediaCodecWrapper implements MediaCodecWrapper {
    public enum State { INIT, RUNNING, RELEASED, ERROR }

    public State state = State.INIT;
    public MediaCodecWrapper.Listener listener;
    public Handler handler;
}
