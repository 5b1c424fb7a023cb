// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The stand-ins report back on the main thread, after the caller returns, as the SDK does. */
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
