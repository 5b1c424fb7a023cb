// Stand-in for the Google Mobile Ads SDK (pre-20 API), written from the app's calls: plain, no network, no real ads.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final List<String> testDeviceIds;
    private final String maxAdContentRating;
    private final int tagForChildDirectedTreatment;

    private RequestConfiguration(Builder b) {
        testDeviceIds = b.testDeviceIds; maxAdContentRating = b.maxAdContentRating; tagForChildDirectedTreatment = b.tag;
    }

    public List<String> getTestDeviceIds() { return testDeviceIds; }
    public String getMaxAdContentRating() { return maxAdContentRating; }
    public int getTagForChildDirectedTreatment() { return tagForChildDirectedTreatment; }

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds).setMaxAdContentRating(maxAdContentRating).setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private String maxAdContentRating = "";
        private int tag = -1;

        public Builder setTestDeviceIds(List<String> ids) { testDeviceIds = new ArrayList<>(ids); return this; }
        public Builder setMaxAdContentRating(String rating) { maxAdContentRating = rating; return this; }
        public Builder setTagForChildDirectedTreatment(int t) { tag = t; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
