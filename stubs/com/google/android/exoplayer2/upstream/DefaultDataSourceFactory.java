// Stand-in for ExoPlayer's DefaultDataSourceFactory (no registry serves ExoPlayer): GR only constructs it.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    /**
     * Both arguments are dropped.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
