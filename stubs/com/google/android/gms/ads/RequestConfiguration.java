// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
// The settings are taken and dropped: the stand-in serves no ads to rate or to test.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    /**
     * Starts empty, not from this configuration's settings as the SDK does.
     */
    public Builder toBuilder() { return new Builder(); }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) { return this; }
        public Builder setMaxAdContentRating(String rating) { return this; }
        public Builder setTagForChildDirectedTreatment(int tag) { return this; }
        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
