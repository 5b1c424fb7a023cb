/*
 * Holds the survival status bar: a life progress bar, a zero-padded score, and a "+N" label that
 * floats up when points are gained. The constructor reads initial and maximum life from the
 * activity's current challenge, so that challenge must already be a SurvivalChallenge before
 * construction. update and updateLife then redraw from the challenge's status.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * サバイバルモードの状態を表示するviewHolder
 */
@TargetApi(14)
public class SurvivalStatusView {
    ViewGroup root;
    ProgressBar progressBar;
    TextView pointText;
    TextView pointPlusText;

    /**
     * Set only in the constructor from the challenge parameters; later updates read life straight
     * from the challenge status.
     */
    int currentLife = 0;
    int maxLife = 0;

    public SurvivalStatusView(ChallengeActivity activity) {
        this.root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.qk_challenge_survival_status, null, false);
        this.progressBar = (ProgressBar) this.root.findViewById(R.id.qk_challenge_survival_status_progress);

        final SurvivalChallenge challenge = (SurvivalChallenge) activity.getChallenge();
        currentLife = challenge.getParam().initialLife;
        maxLife = challenge.getParam().maxLife;
        progressBar.setMax(maxLife);
        progressBar.setProgress(currentLife);

        pointText = (TextView) this.root.findViewById(R.id.qk_challenge_survival_status_point);
        pointPlusText = (TextView) this.root.findViewById(R.id.qk_challenge_survival_status_point_plus);
        pointPlusText.setVisibility(View.INVISIBLE);

        this.setPointText(0);
    }

    private void setPointText(final long point) {
        // Pads to nine digits, e.g. 1234 becomes "000001234".
        pointText.setText(String.format("%09d", point));
    }

    public View getView() {
        return this.root;
    }

    public void update(final SurvivalChallenge challenge) {
        this.setPointText(challenge.getStatus().getPoint());
        this.updateLife(challenge);

        // The floating label appears only when the latest diff added points; a zero or negative
        // diff leaves it hidden.
        if (challenge.getDiff().getPoint() > 0) {
            // 点数が入った → Animationで表示
            pointPlusText.setVisibility(View.VISIBLE);
            pointPlusText.setText(String.format("+%d", challenge.getDiff().getPoint()));
            // Moves the label 30 dp upward over 700 ms and hides it when the animation ends.
            ObjectAnimator animation = ObjectAnimator.ofFloat(pointPlusText, View.TRANSLATION_Y, 0, -U.UI.scaleDp(30));
            animation.setDuration(700);
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    pointPlusText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animation.start();
        }
    }

    public synchronized void updateLife(final SurvivalChallenge challenge) {
        // Life is cast from long to int, and the progress bar keeps the value within its range of
        // 0 to maxLife.
        progressBar.setProgress((int) challenge.getStatus().getLife());
    }
}
