// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
package com.google.android.gms.ads.rewarded;

/**
 * The SDK's RewardItem also gives the reward's type and amount.
 */
public interface RewardItem {
}
