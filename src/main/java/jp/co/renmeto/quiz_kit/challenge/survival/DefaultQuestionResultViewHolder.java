/*
 * Extends the drill result view for survival challenges with a round label and a game-over logo.
 * After each answer it writes the round line. When the round has just gone up, it blinks that line
 * with a level-up sound and ticks, then dismisses itself instead of using the parent's scheduled
 * dismissal. When the challenge result is shown, the logo slides down over 3000 ms, and
 * notifyRetry runs after 4000 ms through the activity's delayed task.
 */
package jp.co.renmeto.quiz_kit.challenge.survival;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.qwerjk.better_text.MagicTextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result2.PlainResultFormat;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.CallbackTask;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Round表示とゲームオーバー表示を追加した結果表示
 *
 */
@TargetApi(14)
public class DefaultQuestionResultViewHolder extends DrillQuestionResultViewHolder {
    TextView roundText;
    MagicTextView gameOverText;

    public DefaultQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder effect) {
        super(activity, R.layout.qk_challenge_survival_question_result, PlainResultFormat.Companion.getInstance(), effect, 500, 0);
        roundText = getContentView().findViewById(R.id.qk_challenge_survival_question_result_round);
        gameOverText = getContentView().findViewById(R.id.qk_challenge_survival_question_result_game_over);
        // A 2 dp white outline around the game-over text.
        gameOverText.setStroke(U.UI.scaleDp(2), Color.WHITE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChallengeSet(Challenge challenge) {
        // The logo is hidden at each challenge start, so a retry does not begin with the previous
        // game-over logo still visible.
        gameOverText.setVisibility(View.INVISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onQuestionShown(Challenge challenge, Question question) {
        super.onQuestionShown(challenge, question);
    }

    @Override
    public void onAnswerSelected(Challenge challenge, UserChoice userChoice) {
        super.onAnswerSelected(challenge, userChoice);

        String roundString;
        // A finished challenge gets no round text. setText(null) below clears the label.
        if (challenge.isFinish()) {
            roundString = null;
        }
        else if (challenge.getStatus().getRound() > 1 && challenge.getDiff().getRound() == 1) {
            /* ラウンド変更画面を出す */
            roundString = String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.getStatus().getRound());
        }
        else {
            /* 通常の問題画面 */
            roundString = String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.getStatus().getRound(), challenge.getStatus().getIndex(), 10);
        }
        roundText.setText(roundString);

    }

    /**
     * ゲームオーバーのロゴをアニメーションで表示し、4000ms後に結果表示を終える
     */
    @Override
    public void onResultShown(Challenge challenge) {
        onQuestionShown(challenge, null);

        notifyNext();

        getContentView().setVisibility(View.VISIBLE);
        hideResult();

        /* ゲームオーバーを表示 */
        int h = getContentView().getHeight();
        ObjectAnimator anim = ObjectAnimator.ofFloat(gameOverText, View.TRANSLATION_Y, -h, 0f);
        anim.setDuration(3000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The logo becomes visible only when the slide starts, so it is not seen at its
                // resting place first.
                gameOverText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();

        // This runs 1000 ms after the 3000 ms slide ends, so the logo rests about a second before
        // notifyRetry.
        getActivity().postDelayedTask(delayedAction, 4000);
    }

    private CallbackTask delayedAction = new CallbackTask() {
        @Override
        public void execute() {
            notifyRetry();
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Counts blink repeats. It is reset before each blink so the tick pattern restarts every time.
     */
    int tickCount = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public void scheduleDismiss(final Challenge model, final AnswerKind answerKind) {
        /* Roundが上がっていたら表示 */
        if (model.getDiff().getRound() > 0 && !model.isFinish()) {
            roundText.setAlpha(1f);

            GR.i().play(getActivity(), R.raw.qk_challenge_level_up);
            ObjectAnimator blinkAnimator = ObjectAnimator.ofFloat(roundText, View.ALPHA, 1f, 0.6f);
            blinkAnimator.setDuration(250);
            // Five repeats in reverse mode give six 250 ms passes, about 1.5 s. onAnimationRepeat
            // fires five times with tickCount 0 to 4, so the tick plays on 0, 2 and 4, three
            // times.
            blinkAnimator.setRepeatCount(5);
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);

            tickCount = 0;

            blinkAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (tickCount % 2 == 0) {
                        GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_tick);
                    }
                    tickCount ++;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dismissal comes from the end of the blink, replacing the parent's
                    // scheduled dismissal.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

            blinkAnimator.start();
        } else {
            super.scheduleDismiss(model, answerKind);
        }
    }

}
