/*
 * Plays question sounds and looping background music through two separate ExoPlayer instances,
 * alongside an OGGSoundPlayer built from the given sound pool IDs, all behind one shared instance.
 * reset must run before i(), since i() reads a lateinit field. Each reset builds a fresh instance
 * that reloads the on/off flag, question level and volumes from default shared preferences. Both
 * play paths silently skip when sound is off or the volume is 0.1 or less.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume

/****
 * 問題などの音の管理
 */

class GR private constructor(context: Context, soundPoolIDs: IntArray) {

    /**
     * Set only by updateVolume from the BGM volume setting; playBGM checks it before starting the
     * loop.
     */
    var bgmSoundVolume = 0.0f; private set
    /**
     * Volume that play uses when the caller passes none.
     */
    private var questionSoundVolume = 0.0f
    val oggSoundPlayer: OGGSoundPlayer
    private val exoPlayer: SimpleExoPlayer
    private val bgmExoPlayer: SimpleExoPlayer
    var isSoundOn = false
        private set
    val questionLevel: QuestionLevel

    init {
        oggSoundPlayer = OGGSoundPlayer(context, soundPoolIDs)
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        bgmExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        // Repeat mode 1 repeats the single item, so BGM loops until stopBGM.
        bgmExoPlayer.setRepeatMode(1) // 繰り返し

        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        isSoundOn = sp.getBoolean(SOUND_ON_OFF_KEY, true)
        val questionLevelName = sp.getString(QUESTION_LEVEL, context.getString(R.string.qk_challenge_question_level))
        // The resource string is the fallback only when the key is absent; the stored or default
        // text must match a QuestionLevel constant name for valueOf to succeed.
        questionLevel = QuestionLevel.valueOf(questionLevelName ?: "QUESTION_LEVEL_EASY" )
        oggSoundPlayer.setOn(isSoundOn)

        // update setting
        updateVolume(context)
    }

    fun release() {
    }

    /**
     * Reuses the given player: a playing one is stopped first, then the raw resource URI is
     * wrapped in an extractor media source, the volume is set, and playback starts once
     * preparation finishes.
     */
    private fun playExoPlayer(context: Context, exoPlayer: SimpleExoPlayer, resId: Int, volume: Float) {
        if (exoPlayer.playWhenReady) {
            exoPlayer.stop()
        }
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(RawResourceDataSource.buildRawResourceUri(resId))
        exoPlayer.setVolume(volume)
        exoPlayer.prepare(mediaSource)
        exoPlayer.playWhenReady = true
    }

    val volumeSE: Float get() {
        return oggSoundPlayer.volume
    }

    @JvmOverloads
    fun play(context: Context, resourceID: Int, volume: Float = questionSoundVolume) {
        if (resourceID == 0) return
        if (!isSoundOn) return
        // Anything at or below 0.1 counts as muted, so a volume of 0.05 plays nothing.
        if (volume <= 0.1f) return
        playExoPlayer(context, exoPlayer, resourceID, volume)
    }

    fun playBGM(context: Context, resID: Int) {
        if (resID == 0) return
        if (!isSoundOn) return
        if (bgmSoundVolume <= 0.1f) return
        playExoPlayer(context, bgmExoPlayer, resID, i().bgmSoundVolume)
    }

    fun playStudyBGM(context: Context) {
        playBGM(context, R.raw.qk_study_bgm)
    }

    /**
     * Updates the field, the OGG player and the stored flag; switching off stops the BGM, but
     * switching on does not restart it.
     */
    fun setIsSoundOn(context: Context, isSoundOn: Boolean) {
        this.isSoundOn = isSoundOn
        oggSoundPlayer.setOn(isSoundOn)
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        editor.putBoolean(SOUND_ON_OFF_KEY, isSoundOn)
        editor.apply()
        if (!isSoundOn) {
            stopBGM()
        }
    }

    fun stopAllMusic() {
        stopBGM()
        stopSounds()
    }

    fun stopBGM() {
        if (bgmExoPlayer.playWhenReady) {
            bgmExoPlayer.stop()
        }
    }

    @Synchronized
    fun stopSounds() {
        if (exoPlayer.playWhenReady) {
            exoPlayer.stop()
        }
    }

    fun toggleSoundOn(context: Context) {
        setIsSoundOn(context, !isSoundOn)
    }

    /**
     * Must run again after the volume settings change, because the fields only cache those values.
     */
    fun updateVolume(context: Context) {
        bgmSoundVolume = BGMSoundVolume.currentValue(context).volume
        questionSoundVolume = QuestionSoundVolume.currentValue(context).volume
    }

    companion object {

        const val SOUND_ON_OFF_KEY = "GR#isSoundOn"

        const val QUESTION_LEVEL="GR#questionLevel"

        /**
         * Calling i() before the first reset throws, because this field is still unset.
         */
        private lateinit var mInstance: GR

        @JvmStatic
        fun i(): GR {
            return mInstance
        }

        @JvmStatic
        @Synchronized
        fun reset(context: Context, soundPoolIDs: IntArray) {
            mInstance = GR(context, soundPoolIDs)
        }
    }
}
