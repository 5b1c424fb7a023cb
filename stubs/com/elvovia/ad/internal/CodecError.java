// Stand-in for an internal of the Five ad SDK, used by the first commit's mediacodec files; no app code calls it.
package com.elvovia.ad.internal;

public class CodecError {
    public final ErrorCode code;
    public final String message;
    public final Throwable cause;

    public CodecError(ErrorCode code, String message, Throwable cause) { this.code = code; this.message = message; this.cause = cause; }
}
