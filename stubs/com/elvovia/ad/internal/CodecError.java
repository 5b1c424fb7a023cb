// Stand-in for an internal of the Five ad SDK, used by the mediacodec files under src/main/java/com/elvovia/ad/internal/movie/partialcache/mediacodec; no app code calls it.
package com.elvovia.ad.internal;

public class CodecError {
    public final ErrorCode code;
    public final String message;
    public final Throwable cause;

    public CodecError(ErrorCode code, String message, Throwable cause) { this.code = code; this.message = message; this.cause = cause; }
}
