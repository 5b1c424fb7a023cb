// Stand-in for the AdGeneration SDK (com.socdm.d.adgeneration), written from the app's calls: plain, no network, no real ads.
// A banner is a plain empty view of the frame size; start() reports onReceiveAd.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADGListener listener;

    public ADG(Context context) { super(context); }

    public void setLocationId(String id) {}

    public void setAdFrameSize(AdFrameSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setAdScale(float s) {}

    public void setReloadWithVisibilityChanged(boolean reload) {}

    public void setAdListener(ADGListener l) { listener = l; }

    /**
     * Always reports an ad; onFailedToReceiveAd is never called.
     */
    public void start() {
        handler.post(() -> { if (listener != null) listener.onReceiveAd(); });
    }

    public void stop() { handler.removeCallbacksAndMessages(null); }

    public void destroyAdView() { stop(); listener = null; }

    public enum AdFrameSize {
        SP(320, 50), RECT(300, 250), TABLET(728, 90), LARGE(320, 100), FREE(0, 0);

        private int width;
        private int height;

        AdFrameSize(int width, int height) { this.width = width; this.height = height; }

        public AdFrameSize setSize(int width, int height) { this.width = width; this.height = height; return this; }
    }
}
