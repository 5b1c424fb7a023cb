// Stand-in for the Five ad SDK (com.elvovia.ad, obfuscated names as the app calls them), written from the app's calls: plain, no network, no real ads.
// A banner: a plain empty view of the given width; d() = load, reports onFiveAdLoad.
package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private FiveAdListener listener;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        setMinimumWidth(width);
    }

    public void setListener(FiveAdListener l) { listener = l; }

    public void a() { d(); }

    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onFiveAdLoad(this); });
    }
}
