// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android), written from the app's calls: plain, no network, no real ads.
// start reports onAdReadyCompleted to the spot's listener; a full-screen showAd reports shown, then closed
// as if dismissed at once; an inline showAd leaves the given container as the plain placeholder.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;

public class ImobileSdkAd {
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {}

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {}

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        if (listener == null) listeners.remove(spotId); else listeners.put(spotId, listener);
    }

    /**
     * Always reports ready; onFailed is never called.
     */
    public static void start(String spotId) {
        handler.post(() -> { ImobileSdkAdListener listener = listeners.get(spotId); if (listener != null) listener.onAdReadyCompleted(); });
    }

    public static void stop(String spotId) {}

    public static void startAll() {}

    public static void stopAll() {}

    public static void activityDestory() {}

    public static void showAd(Activity activity, String spotId) {
        ImobileSdkAdListener listener = listeners.get(spotId);
        if (listener == null) return;
        listener.onAdShowCompleted();
        handler.post(listener::onAdCloseCompleted);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container, boolean adaptive) {}
}
