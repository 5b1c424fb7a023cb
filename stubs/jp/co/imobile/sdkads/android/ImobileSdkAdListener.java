// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android), written from the app's calls: plain, no network, no real ads.
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
    public void onAdReadyCompleted() {}
    public void onAdCliclkCompleted() {}
    public void onAdCloseCompleted() {}
    public void onAdShowCompleted() {}
    public void onFailed(FailNotificationReason reason) {}
}
