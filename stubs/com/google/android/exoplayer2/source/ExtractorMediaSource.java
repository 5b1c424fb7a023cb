// Stand-in for ExoPlayer's ExtractorMediaSource (no registry serves ExoPlayer): the factory GR calls,
// for raw resource URIs only.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int getRawResourceId() {
        return Integer.parseInt(uri.getLastPathSegment());
    }

    public static final class Factory {
        /**
         * The data source factory is ignored.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
