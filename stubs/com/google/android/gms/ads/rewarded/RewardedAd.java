// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
// loadAd reports onRewardedAdLoaded; show reports opened, the reward, then closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {}

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // Loading never fails here.
        new Handler(Looper.getMainLooper()).post(() -> { loaded = true; callback.onRewardedAdLoaded(); });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {});
        new Handler(Looper.getMainLooper()).post(callback::onRewardedAdClosed);
    }
}
