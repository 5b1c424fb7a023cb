/*
 * Plays short sound effects from raw resources through one SoundPool, keyed by resource ID. The
 * constructor loads each resource, maps the resource ID to the pool's sound ID, and reads the
 * volume from the SE volume setting. play stays silent until setOn(true) is called, and it skips 0
 * or unregistered IDs. The pool is unusable after release.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;

public class OGGSoundPlayer {
    private boolean mOn;
    private SparseIntArray mSoundIDMapper;
    private SoundPool mSoundPool;
    private float mVolume;

    public OGGSoundPlayer(Context context, int[] soundResIDs) {
        initSounds(context, soundResIDs);
        updateVolume(context);
    }

    private SoundPool buildSoundPool(int maxStreams) {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        SoundPool.Builder builder = new SoundPool.Builder();
        return builder.setAudioAttributes(attributes).setMaxStreams(maxStreams).build();
    }

    private void initSounds(Context context, int[] soundResIDs) {
        this.mSoundIDMapper = new SparseIntArray(soundResIDs.length);
        // Max streams is fixed at the initial sound count; sounds added later do not raise it.
        this.mSoundPool = buildSoundPool(soundResIDs.length);
        for (int i = 0; i < soundResIDs.length; i++) {
            this.mSoundIDMapper.put(soundResIDs[i], this.mSoundPool.load(context, soundResIDs[i], 1));
        }
    }

    public void addSounds(Context context, int[] soundResIDs) {
        for (int i = 0; i < soundResIDs.length; i++) {
            this.mSoundIDMapper.put(soundResIDs[i], this.mSoundPool.load(context, soundResIDs[i], 1));
        }
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void play(int rawSoundID) {
        if (!this.mOn) {
            return;
        }
        if (rawSoundID == 0) {
            return;
        }
        // SparseIntArray.get returns 0 for a missing key, so 0 here means the resource was never
        // registered.
        int soundID = this.mSoundIDMapper.get(rawSoundID);
        if (soundID == 0) {
            return;
        }
        float volume = this.mVolume;
        // Same volume on both channels, priority 1, no loop, normal rate.
        this.mSoundPool.play(soundID, volume, volume, 1, 0, 1.0f);
    }

    public void release() {
        this.mSoundPool.release();
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    /**
     * Re-reads the setting, so call it again after the volume setting changes.
     */
    public void updateVolume(Context context) {
        this.mVolume = SESoundVolume.currentValue(context).getVolume();
    }
}
