/*
 * Runs a survival-mode challenge built from the quiz category in the intent, with a
 * SurvivalStatusView as its content. Every timer tick drains life from the challenge. When
 * draining ends the challenge, the current question is answered as a time-over, and while the
 * player is in danger a tick sound plays at intervals. The ready screen, the builder and the
 * status view are survival-specific replacements for the base activity's parts.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * サバイバルモードの挑戦Activity
 */
public class SurvivalChallengeActivity extends ChallengeActivity {
    /**
     * Created in createContentView; prepareChallengeViews and onTick both dereference it, so both
     * rely on createContentView having run first.
     */
    SurvivalStatusView statusView;

    // チャレンジ用のviewを準備する
    @Override
    protected void prepareChallengeViews() {
        statusView.update(this.getSurvivalChallenge());
    }

    SurvivalChallenge getSurvivalChallenge() {
        return (SurvivalChallenge) this.getChallenge();
    }

    @Override
    public View createContentView() {
        statusView = new SurvivalStatusView(this);
        return statusView.getView();
    }

    @Override
    protected void initViews2() {
        super.initViews2();
    }

    // チャレンジを作成する
    @Override
    protected Challenge parseChallenge(Intent intent) {
        return new SurvivalChallenge(QuizCategoryExtras.getQuizCategory(intent));
    }

    @Override
    protected ChallengeReadyViewHolder createReadyViewHolder() {
        return new SurvivalChallengeReadyViewHolder(this, this.getMainContainer());
    }

    @Override
    public void onTick(QuestionTimerInterface timerInterface, final long msElapsed, final long msUntilFinished) {
        if (msUntilFinished <= 0) {
            return;
        }

        final SurvivalChallenge challenge = this.getSurvivalChallenge();
        // Each call removes a fixed 1000 from life, independent of msElapsed, then refreshes the
        // life bar.
        this.getSurvivalChallenge().addLife(-1000L);
        statusView.updateLife(challenge);
        if (this.getChallenge().isFinish()) {
            // 終了したらタイムオーバーとして回答する
            this.submitChoice(UserChoice.createTimeoverChoice(challenge.getCurrentQuestion()));
        } else {
            // tick counts tenths of a second remaining. For example, 2500 ms gives 25, a multiple
            // of 5 but not of 10, so it sounds in rounds 1–2 and stays silent later; 3000 ms gives
            // 30 and sounds in both.
            final long tick = Math.round(msUntilFinished * 10 / (float) 1000);
            if (challenge.getStatus().getRound() <= 2) {
                // 1-2問
                if (challenge.isInDanger()) {
                    if (tick % 5 == 0) {
                        GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_tick);
                    }
                }
            } else if (challenge.isInDanger()) {
                // 危ないとき
                if (tick % 10 == 0) {
                    GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_tick);
                }
            }
        }
    }

    @Override
    protected void onChoiceRecorded(UserChoice choice) {

    }

    @Override
    protected void setBuilder(ChallengeActivityBuilderInterface builder) {
        super.setBuilder(new SurvivalChallengeActivityBuilder(builder));
    }
}
