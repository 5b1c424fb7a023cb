/*
 * Builds the horizontal row of action buttons under a challenge result: go to top, retry and next.
 * Each is added only when the challenge service enables it, and each takes an equal share of the
 * width. The constructor decides once whether retry and next show a wall ad, and the click
 * handlers capture that choice. Retry and next both stop sounds and call onChallengeDone before
 * moving on. With an ad they wait for it to open and continue 200 ms later passing true; without
 * one they continue at once passing false.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.QuizActions;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd;
import jp.co.renmeto.quiz_kit.util.U;

public class ResultButtonBar extends LinearLayout{
    /**
     * Host used by every click handler; it is set before any button is created.
     */
    private ChallengeActivity activity;
    public ResultButtonBar(ChallengeActivity activity) {
        super(activity);
        // Next never shows an ad on the last challenge. Both flags are read only here, so ad
        // availability that changes later does not affect the buttons.
        boolean hasNextAd = activity.getNextWallAdExecutor().hasAd() && !activity.getChallenge().isLastChallenge();
        boolean hasRetryAd = activity.getChallengeService().hasRetryAd() && activity.getRetryWallAdExecutor().hasAd();
        this.activity = activity;
        setOrientation(HORIZONTAL);
        // Zero width with weight 1 splits the row evenly: with all three buttons each gets a
        // third, with two each gets half.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        if(this.activity.getChallengeService().hasGotoTopButton()) {
            addView(createGotoTopButton(), layoutParams);
        }
        if(this.activity.getChallengeService().hasRetryButton()) {
            addView(createRetryButton(hasRetryAd), layoutParams);
        }
        if(this.activity.getChallengeService().hasNextButton()) {
            addView(createNextButton(hasNextAd), layoutParams);
        }
    }

    private View createActionButton(int imageID, int textID) {
        // A boolean resource chooses between image-only buttons and text buttons with the image
        // above the label; both use the same background.
        if(getResources().getBoolean(R.bool.qk_challenge_result_action_button_has_only_image)) {
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(imageID);
            button.setPadding(0, 0, 0, 0);
            button.setBackgroundResource(R.drawable.qk_challenge_result_button_background);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return button;
        } else {
            Button button = new Button(getContext());
            button.setCompoundDrawablesWithIntrinsicBounds(0, imageID, 0, 0);
            button.setText(textID);
            button.setPadding(0, U.UI.paddingTop, 0, 0);
            button.setBackgroundResource(R.drawable.qk_challenge_result_button_background);
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.qk_challenge_result_action_button_text_color));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            return button;
        }
    }

    private View createGotoTopButton() {
        View v = createActionButton(R.drawable.qk_challenge_result_button_goto_top, R.string.qk_goto_top);
        v.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Sounds are stopped before leaving the result screen.
                GR.i().stopSounds();
                QuizActions.INSTANCE.openStudyScreen(activity);
            }
        });
        return v;
    }

    private View createNextButton(boolean hasNextAd) {
        View v = createActionButton(R.drawable.qk_challenge_result_button_next, R.string.qk_next);
        v.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                GR.i().stopSounds();
                // onChallengeDone runs before any ad or navigation, so it runs once per tap
                // whether or not an ad is shown.
                activity.onChallengeDone();
                if(hasNextAd) {
                    activity.getNextWallAdExecutor().showAdWithAction(
                            new ActionWithWallAd.AdEventAction() {
                                @Override
                                public void onAdOpened() {
                                    // Continues 200 ms after the ad opens, posted to the main
                                    // thread's looper, and passes true to say an ad was shown.
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.nextChallenge(true);
                                                }
                                            }, 200);
                                }

                                @Override
                                public void onNoAdAction() {
                                    // No ad could be shown, so the handler continues at once with
                                    // false.
                                    activity.nextChallenge(false);
                                }
                            }
                    );
                } else {
                    activity.nextChallenge(false);
                }
            }
        });
        return v;
    }
    private View createRetryButton(boolean hasRetryAd) {
        View v = createActionButton(R.drawable.qk_challenge_result_button_retry, R.string.qk_retry);
        v.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                GR.i().stopSounds();
                // Same order as the next button: finish the challenge first, then retry through
                // the ad or directly.
                activity.onChallengeDone();
                if(hasRetryAd) {
                    activity.getRetryWallAdExecutor().showAdWithAction(
                            new ActionWithWallAd.AdEventAction() {
                                @Override
                                public void onAdOpened() {
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Retries 200 ms after the retry ad opens, passing
                                                    // true, as the next button does.
                                                    activity.retryChallenge(true);
                                                }
                                            }, 200);
                                }

                                @Override
                                public void onNoAdAction() {
                                    activity.retryChallenge(false);
                                }
                            }
                        );
                } else {
                    activity.retryChallenge(false);
                }
            }
        });
        return v;
    }
}
