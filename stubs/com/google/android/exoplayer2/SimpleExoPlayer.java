// Stand-in for ExoPlayer's SimpleExoPlayer (no registry serves ExoPlayer): the members GR calls,
// handing playback on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private final Context context;
    private MediaPlayer player;
    private int repeatMode;
    private float volume = 1.0f;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 0 = off, 1 = repeat one, 2 = repeat all: any mode but 0 loops the one source. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (player != null) player.setLooping(repeatMode != 0);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (player == null) return;
        if (playWhenReady) player.start();
        else if (player.isPlaying()) player.pause();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) player.setVolume(volume, volume);
    }

    /** Releases the previous sound; a source MediaPlayer cannot open is left silent. */
    public void prepare(MediaSource mediaSource) {
        release();
        player = MediaPlayer.create(context, mediaSource.getRawResourceId());
        if (player == null) return;
        player.setLooping(repeatMode != 0);
        player.setVolume(volume, volume);
        if (playWhenReady) player.start();
    }

    public void stop() {
        // ExoPlayer keeps playWhenReady across stop(); this stub clears it.
        playWhenReady = false;
        release();
    }

    /**
     * Unlike ExoPlayer, a released player here can be prepared again.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
