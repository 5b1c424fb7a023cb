// Stand-in for ExoPlayer's RawResourceDataSource (no registry serves ExoPlayer): the URI builder GR calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class RawResourceDataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private RawResourceDataSource() {
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }
}
