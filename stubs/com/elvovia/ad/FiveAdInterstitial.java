// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
// b() = state, c() = load (reports onFiveAdLoad), d() = show (reports start, then close as if dismissed at once).
package com.elvovia.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FiveAdInterstitial implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdInterstitial(Activity activity, String slotId) {}

    public void setListener(FiveAdListener l) { listener = l; }

    public void a() { c(); }

    public FiveAdState b() { return state; }

    public void c() {
        state = FiveAdState.LOADING;
        handler.post(() -> { state = FiveAdState.LOADED; if (listener != null) listener.onFiveAdLoad(this); });
    }

    public boolean d() {
        if (state != FiveAdState.LOADED) return false;
        state = FiveAdState.SHOWING;
        if (listener != null) listener.onFiveAdStart(this);
        handler.post(() -> { state = FiveAdState.CLOSED; if (listener != null) listener.onFiveAdClose(this); });
        return true;
    }
}
