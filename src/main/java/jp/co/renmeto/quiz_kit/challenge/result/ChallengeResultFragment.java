/*
 * Shows a challenge's outcome in a full-screen, dimmed dialog: a result image with a delayed
 * zoom-in, score and optional sub-score HTML, an optional banner ad and a close button. Callers
 * first copy the outcome into the fragment's arguments with putResultArguments. onCreateView then
 * builds every view from that Bundle alone. The hosting ChallengeActivity is bound on attach and
 * cleared on detach. It supplies a shared ad view, which onCreateView adds to the dialog and
 * onDestroyView removes from its parent. Subclasses can supply another layout through
 * getLayoutResId.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.AppUtils.HtmlCompat;
import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

abstract public class ChallengeResultFragment extends DialogFragment {
    /**
     * Host bound in bindActivity and set to null in onDetach, so it is only usable between attach
     * and detach.
     */
    private ChallengeActivity activity;
    /**
     * Kept as a field so the animation listener can make the image visible when the zoom starts.
     */
    private ImageView resultImage;

    /**
     * Throws IllegalArgumentException unless the host is a ChallengeActivity, since the ad view,
     * the challenge and the detach callback all come from that type.
     */
    private void bindActivity(Context context) {
        if(!(context instanceof ChallengeActivity)) {
            throw new IllegalArgumentException("ChallengeResutは、challengeActiivty のみにAttachできます");
        }
        activity = (ChallengeActivity)context;
    }

    /**
     * Copies everything the views need into a new Bundle, so nothing is read from the service
     * after creation. The keys written here must match those read in bindResultViews and
     * setupResultImage.
     */
    public static void putResultArguments (DialogFragment fragment,
                                                 ChallengeActivity activity) {
        Bundle args = new Bundle();
        ChallengeService service = activity.getChallengeService();
        ChallengeResult result = service.getChallenge().getResult();
        args.putInt("resultImageResID", service.getChallengeResultImageResID());
        args.putString("scoreHTML", service.getScoreHTML(activity));
        // The sub-score key is written only when the service has a sub-score, which is why
        // bindResultViews checks containsKey before reading it.
        if(service.hasSubScore()) {
            args.putString("subScoreHTML", service.getSubScoreHTML(activity));
        }
        args.putBoolean("isClear", result.isClear());
        args.putInt("level", result.getLevel());
        // Holds one entry per user choice, in choice order: three choices give an int array of
        // length three, each slot holding that choice's answer-kind int value.
        int kindsCount = service.getChallenge().getUserChoices().size();
        int [] answerKinds = new int[kindsCount];
        for (int i = 0; i < kindsCount; i++) {
            answerKinds[i] = service.getChallenge().getUserChoices().get(i).getAnswerKind().getIntValue();
        }
        args.putIntArray("answerKinds", answerKinds);

        fragment.setArguments(args);
    }

    /**
     * Runs from onActivityCreated, after onCreateDialog has built the dialog, so it edits that
     * dialog's window.
     */
    private void configureDialog() {
        Dialog dialog = getDialog();
        // Touches outside the window do not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        if(dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 1.0f; //背景を暗くする
            // Window flags, written as named constants.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND; //全画面表示にして背景を暗くする
            // The flags field is assigned rather than or-ed, so the window keeps only fullscreen
            // and dim-behind; setAttributes then applies the edited params.
            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QuizKit.getInstance().getAdManager().getChallengeResultBannerAdSpot();
        configureDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindActivity(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the library's interstitial style instead of the default dialog theme; the view from
        // onCreateView becomes its content.
        return new Dialog(getActivity(), R.style.qk_challenge_result_interstitial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a LinearLayout, and it must contain the ad container, close
        // button, image, score and time views looked up below.
        LinearLayout layout = (LinearLayout) inflater.inflate(getLayoutResId(), container, false);
        bindResultViews(layout, getArguments());

        AdSpot adSpot = QuizKit.getInstance().getAdManager().getChallengeResultBannerAdSpot();

        LinearLayout adView = layout.findViewById(R.id.qk_challenge_result_interstitial_ad);
        // When the spot disables ads, the container is gone and no ad view is added.
        adView.setVisibility((!adSpot.getAdEnabled()) ? View.GONE : View.VISIBLE);
        if(adSpot.getAdEnabled()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Reuses the activity's ad view when it has one, so no second ad is created; otherwise
            // a fresh view is created and loaded for this spot.
            AdView view = activity.getAdView();
            if(view == null) {
                view = adSpot.createAdView(getActivity());
                view.load(getActivity());
            }
            adView.addView(view, params);

            // The frame background comes from the ad network that serves the spot.
            adView.setBackgroundResource(adSpot.getAdNetwork().frameBackgroundDrawableResID());
        }

        layout.findViewById(R.id.qk_challenge_result_interstitial_close).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(getDialog());
            }
        });
        return layout;
    }

    @Override
    public void onDestroyView() {
        // A view can have only one parent, so the shared ad view is detached here; otherwise
        // adding it to the next result dialog's container would throw.
        RelativeLayout adContainer = activity.getAdView();
        if(adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup)adContainer.getParent()).removeView(adContainer);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Tells the external collaborator that the interstitial is going away, but only while a
        // challenge exists. The host is then dropped so the fragment keeps no activity reference.
        if(activity != null && activity.getChallenge() != null) {
            QuizApplication.requireInstance().getExternalCollaborator()
                    .onChallengeResultInerstitialDestory(activity, activity.getChallenge());
        }
        activity = null;
        super.onDetach();
    }

    /**
     * Overridable; a replacement layout must keep the same view IDs and a LinearLayout root.
     */
    public int getLayoutResId() {
        return R.layout.qk_challenge_result_interstitial;

    }

    protected void setupResultImage(ViewGroup layout, Bundle args) {
        // Zero means no image, and the image view is then removed from the layout.
        int resultImageID = args.getInt("resultImageResID", 0);
        resultImage = layout.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_image);
        if(resultImageID != 0) {
            resultImage.setImageResource(resultImageID);
            // INVISIBLE keeps the view's space, so the layout does not shift when the image
            // appears.
            resultImage.setVisibility(View.INVISIBLE);
            // Scales from six times its size down to normal. It starts 1000 ms after start() and
            // reaches full size at 1500 ms, slowing sharply near the end with factor 3.
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 6f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 6f, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(resultImage, scaleXHolder, scaleYHolder);
            animator.setDuration(500);//アニメーションの時間
            animator.setStartDelay(1000);//アニメーションの開始遅延時間
            animator.setInterpolator(new DecelerateInterpolator(3f));//減速する補間オブジェクトをセットする

            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The sound and the visibility change follow the actual start, after the
                    // one-second delay.
                    GR.i().getOggSoundPlayer()
                            .play(R.raw.qk_challenge_result_image_move);
                    resultImage.setVisibility(View.VISIBLE);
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
        } else {
            resultImage.setVisibility(View.GONE);
        }
    }

    public void bindResultViews(ViewGroup layout, Bundle args) {
        setupResultImage(layout, args);
        TextView scoreText = layout.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_score);
        // scoreHTML is always written by putResultArguments, unlike the sub-score.
        scoreText.setText(HtmlCompat.fromHtml(args.getString("scoreHTML")));

        TextView timeText = layout.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_time);
        if(args.containsKey("subScoreHTML")) {
            String subScoreHTML = args.getString("subScoreHTML");
            // A null or empty sub-score leaves the time view with the visibility its layout
            // defines.
            if(subScoreHTML != null && !subScoreHTML.isEmpty()) {
                timeText.setText(HtmlCompat.fromHtml(args.getString("subScoreHTML")));
                timeText.setVisibility(View.VISIBLE);
            }
        }
    }

    // API level 23以上では onAttach(Context) 側でのみActivityを保持する
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // SDK 23 and above return here, so only onAttach(Context) binds the activity.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) return;
        bindActivity(activity);
    }
}
