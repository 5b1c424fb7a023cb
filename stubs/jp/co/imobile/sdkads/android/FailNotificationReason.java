// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android), written from the app's calls: plain, no network, no real ads.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    NOT_DELIVERY_AD, NETWORK, NETWORK_NOT_READY, AUTHORITY, UNKNOWN
}
