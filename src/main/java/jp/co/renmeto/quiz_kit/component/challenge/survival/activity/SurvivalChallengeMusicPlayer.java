/*
 * Sound controller for survival mode that starts its own BGM, from the resource ID given at
 * construction, on challenge start and resume, and stops it on pause. It plays a game-over effect
 * when the challenge ends. Question, repeat and result sounds are forwarded unchanged to the
 * wrapped delegate controller.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

/**
 * サバイバルモードのBGMプレイヤー。
 */
public class SurvivalChallengeMusicPlayer extends ChallengeSoundController {
    /**
     * Receives every per-question and result sound call; the start, end, resume and pause hooks do
     * not reach it.
     */
    ChallengeSoundController delegate;
    int bgmResID;

    /**
     * コンストラクタ
     *
     * @param delegate デリゲート
     * @param bgmResID BGMのリソースID
     */
    public SurvivalChallengeMusicPlayer(ChallengeSoundController delegate, int bgmResID) {
        super(true, false);
        this.delegate = delegate;
        this.bgmResID = bgmResID;
    }

    @Override
    public void playQuestionSound(Context context, Challenge challenge) {
        delegate.playQuestionSound(context, challenge);
    }

    @Override
    public void onChallengeStart(Context context, Challenge challenge) {
        GR.i().playBGM(context, this.bgmResID);
    }

    @Override
    public void playQuestionSoundAgain(Context context, Challenge challenge) {
        delegate.playQuestionSoundAgain(context, challenge);
    }

    @Override
    public void onQuestionShown(final Context context, final Challenge challenge) {
        delegate.onQuestionShown(context, challenge);
    }

    @Override
    public void playResultSound(Context context, Challenge challenge) {
        delegate.playResultSound(context, challenge);
    }

    @Override
    public void onChallengeEnd(Context context, Challenge challenge) {
        // Played at the sound-effect volume from GR; this method does not call stopBGM itself.
        GR.i().play(context, R.raw.qk_challenge_game_over, GR.i().getVolumeSE());
    }

    @Override
    public void onResume(Context context, Challenge challenge) {
        GR.i().playBGM(context, this.bgmResID);
    }

    @Override
    public void onPause(Context context, Challenge challenge) {
        GR.i().stopBGM();
    }
}
