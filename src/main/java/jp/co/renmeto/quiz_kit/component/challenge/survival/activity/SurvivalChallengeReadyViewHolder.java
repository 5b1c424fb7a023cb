/*
 * Shows a three-second countdown before a survival challenge starts, then tells the base holder's
 * listener to proceed. complete() starts two independent timers: a one-second chain of ticks that
 * draws each number and plays a tick sound, and a single delayed callback that calls
 * notifyListener.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.util.CallbackTask;
import jp.co.renmeto.quiz_kit.view.InsideCircleTextView;

public class SurvivalChallengeReadyViewHolder extends ChallengeReadyViewHolder {
    /**
     * Static and not final, so a change here alters every instance, both the tick count and the
     * finish delay.
     */
    private static int COUNTDOWN_SECONDS = 3;

    InsideCircleTextView countdownText;
    ChallengeActivity activity;
    private int remainingSeconds = COUNTDOWN_SECONDS;

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private CallbackTask finishCallback = new CallbackTask() {
        @Override
        public void execute() {
            notifyListener();
        }
    };

    public SurvivalChallengeReadyViewHolder(ChallengeActivity activity, ViewGroup container) {
        super(activity, container, R.layout.qk_challenge_survival_challenge_ready);
        this.activity = activity;
        this.countdownText = (InsideCircleTextView) this.getView().findViewById(R.id.qk_challenge_survival_challenge_ready_text);
        // Consumes every touch so nothing behind the ready screen reacts during the countdown.
        getView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void tick() {
        this.countdownText.setVisibility(View.VISIBLE);
        this.countdownText.setText(String.valueOf(remainingSeconds));
        GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_tick);

        remainingSeconds--;
        if (remainingSeconds > 0) {
            this.activity.postDelayedOnUi(this.countdownTask, 1000);
        }
    }

    @Override
    public void complete() {
        countdownText.setVisibility(View.INVISIBLE);

        // Trace with 3: ticks at 0, 1000 and 2000 ms show 3, 2 and 1, and the last one leaves
        // remainingSeconds at 0 and stops the chain. The finish callback fires at 3000 ms.
        this.remainingSeconds = COUNTDOWN_SECONDS;
        this.activity.postDelayedOnUi(countdownTask, 0);
        this.activity.postDelayedTask(finishCallback, COUNTDOWN_SECONDS * 1000);
    }
}
