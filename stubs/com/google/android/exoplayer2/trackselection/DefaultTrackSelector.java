// Stand-in for ExoPlayer's DefaultTrackSelector (no registry serves ExoPlayer): GR only constructs it.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
