/*
 * Builds and shows the drill app's splash interstitial: an inflated layout with an optional ad, a
 * random saying with its author, and a count of cleared questions against the total. createView
 * fills the layout, and createCloseButton reuses a button already inside it. show sets the count
 * text and animates the progress bar before handing off to the base show.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.MeigenGenerator;
import jp.co.renmeto.quiz_kit.util.U;

public class DrillSplashInterstitialViewHolder extends AppKitBannerInterstitialViewHolder {

    public DrillSplashInterstitialViewHolder(Activity activity, AdSpot spot) {
        super(activity, spot);
    }

    @Override
    protected View createView(Activity activity, AdView adView) {
        View result = View.inflate(activity, R.layout.qk_drill_splash_interstitial, null);

        LinearLayout adLayout = (LinearLayout)result.findViewById(R.id.qk_splash_interstitial_ad);
        AdSpot adSpot = adView.getAdSpot();
        // When ads are off, the slot collapses and no ad view is attached.
        adLayout.setVisibility(adView.getAdSpot().getAdEnabled() ? View.VISIBLE : View.GONE);
        if (adView.getAdSpot().getAdEnabled()) {
            // The slot size is the ad's own width and height, each passed through scaleDp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    U.UI.scaleDp(adSpot.getAdInfo().getWidth()),
                    U.UI.scaleDp(adSpot.getAdInfo().getHeight())
            );

            adLayout.addView(adView, params);
        }

        String[] meigen = MeigenGenerator.createMeigen();
        TextView meigenTextView = (TextView) result.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_value);
        // Element 0 is the saying text and element 1 is its author.
        meigenTextView.setText(meigen[0]);
        TextView meigenAuthorView = (TextView) result.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_author);
        meigenAuthorView.setText(meigen[1]);

        return result;
    }

    @Override
    protected View createCloseButton(Activity activity, AdView adView) {
        // The close button is found in the inflated layout rather than built as a new view.
        return getView().findViewById(R.id.qk_splash_interstitial_close_button);
    }

    @Override
    public void show() {
        // Show cleared / total question progress
        int totalQuestions = QuizKit.getInstance().getModel().getQuestionsCount();
        int totalCleared = QuizKit.getInstance().getModel().getClearedQuestionsCount();
        // With 12 of 40 questions cleared, the text reads "12 / 40" and the bar, with a max of 40,
        // animates up to 12.
        String progress = String.format(Locale.JAPAN, "%d / %d", totalCleared, totalQuestions);

        TextView progressView = (TextView)getView().findViewById(R.id.qk_drill_splash_interstitial_progress);
        progressView.setText(progress);

        ProgressBar progressBar = (ProgressBar)getView().findViewById(R.id.qk_drill_splash_interstitial_progress_bar);
        progressBar.setMax(totalQuestions);
        // Given one value, the animator runs from the bar's current progress to totalCleared,
        // starting after 600 ms and easing out over 600 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", totalCleared);
        animation.setDuration(600);
        animation.setStartDelay(600);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        super.show();
    }
}
