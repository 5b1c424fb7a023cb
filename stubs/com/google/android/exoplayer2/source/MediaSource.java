// Stand-in for ExoPlayer's MediaSource (no registry serves ExoPlayer): a sound SimpleExoPlayer can open.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    /**
     * ExoPlayer's MediaSource has no such method.
     */
    int getRawResourceId();
}
