/*
 * Wraps another ChallengeSoundController for arcade play. Question, repeat, shown and result
 * sounds go straight to the delegate. The arcade background music is handled here instead: playBGM
 * on GR.i() runs at challenge start and resume, and stopBGM runs on pause. Challenge end does
 * nothing in this class.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class ArcadeChallengeHandler extends ChallengeSoundController {
    /**
     * Receives every sound call except challenge start, pause, resume and end.
     */
    ChallengeSoundController delegate;

    public ArcadeChallengeHandler(ChallengeSoundController delegate) {
        super(true, false);
        this.delegate = delegate;
    }

    @Override
    public void onChallengeStart(Context context, Challenge challenge) {
        GR.i().playBGM(context, R.raw.qk_arcade_challenge_bgm);
    }

    @Override
    public void playQuestionSound(Context context, Challenge challenge) {
        delegate.playQuestionSound(context, challenge);
    }

    @Override
    public void playQuestionSoundAgain(Context context, Challenge challenge) {
        delegate.playQuestionSoundAgain(context, challenge);
    }

    @Override
    public void onQuestionShown(Context context, Challenge challenge) {
        delegate.onQuestionShown(context, challenge);
    }

    @Override
    public void playResultSound(Context context, Challenge challenge) {
        delegate.playResultSound(context, challenge);
    }

    @Override
    public void onPause(Context context, Challenge challenge) {
        GR.i().stopBGM();
    }

    @Override
    public void onResume(Context context, Challenge challenge) {
        // Restarts the arcade BGM resource here instead of forwarding the resume to the delegate.
        GR.i().playBGM(context, R.raw.qk_arcade_challenge_bgm);
    }

    @Override
    public void onChallengeEnd(Context context, Challenge challenge) {

    }
}
