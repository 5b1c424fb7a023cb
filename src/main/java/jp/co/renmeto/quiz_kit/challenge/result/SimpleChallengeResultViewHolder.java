/*
 * Builds the result section's content from a view supplied by the caller or, without one, from an
 * optional result image and an optional banner ad. buildContentView uses the supplied view if
 * there is one. Otherwise it puts the image above the ad in a vertical layout when both exist, or
 * uses whichever one exists, or an empty View, so it never returns null. The ad and the image are
 * created on every call, even when the supplied view is used.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.util.U;

public class SimpleChallengeResultViewHolder extends ChallengeResultSectionBuilder {

    /**
     * Content view supplied by the caller; the one-argument constructor leaves it null.
     */
    private View mContentView;
    
    public SimpleChallengeResultViewHolder(ChallengeActivity activity) {
        this(activity, null);
    }
    
    public SimpleChallengeResultViewHolder(ChallengeActivity activity, View contentView) {
        super(activity);
        
        mContentView = contentView;
    }

    @Override
    protected View buildSummaryView(ViewGroup adParent) {
        return null;
    }
    
    private View createAdView() {
        AdSpot adSpot = QuizKit.getInstance().getAdManager().getChallengeResult2BannerAdSpot();
        // A disabled ad spot gives null, so buildContentView falls back to the image alone or an
        // empty view.
        if (!adSpot.getAdEnabled()) {
            return null;
        }

        AdView adView = adSpot.createAdView(getChallengeActivity());
        adView.load(getChallengeActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                                                        U.UI.scaleDp(adSpot.getAdInfo().getHeight()),
                                                        0f);
        int adMargin = getChallengeActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_result_ad_spot_margin);
        if (adMargin > 0) {
            params.setMargins(0, adMargin, 0, adMargin);
        }
        adView.setLayoutParams(params);
        adView.setBackgroundColor(Color.TRANSPARENT);
        return adView;
    }
    
    private View createChallengeResultImageView() {
        int resId = QuizKit.getInstance().getStyle().challengeResultImageResourceID(getChallengeActivity().getChallenge());
        // A resource id of 0 means the style gives no result image for this challenge.
        if (resId == 0) return null;
        
        ImageView imageView = new ImageView(getChallengeActivity());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        
        // 20 dp of side padding, scaled to pixels; no padding at the top or bottom.
        int hPadding = U.UI.scaleDp(20);
        imageView.setPadding(hPadding, 0, hPadding, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resId);
        
        return imageView;
    }

    @Override
    protected View buildContentView(ViewGroup challengeResultBody) {
        View adView = createAdView();
        View imageView = createChallengeResultImageView();
        View contentView = null;
        if (mContentView != null) {
            contentView = mContentView;
        } else {
            if (adView != null && imageView != null) {
                contentView = new LinearLayout(getChallengeActivity());
                ((LinearLayout)contentView).setOrientation(LinearLayout.VERTICAL);
                // The image takes weight 1 and fills the remaining height; the ad takes weight 0
                // and keeps its wrapped height below the image.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
                ((LinearLayout)contentView).addView(imageView);
                ((LinearLayout)contentView).addView(adView);
            } else {
                if (adView != null) {
                    contentView = adView;
                } else if (imageView != null) {
                    contentView = imageView;
                } else {
                    // An empty placeholder, so the section still gets a view when there is neither
                    // an ad nor an image.
                    contentView = new View(getChallengeActivity());
                }
            }
        }
        // The chosen view always gets full width and weight 1, replacing any layout params it had
        // before.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        
        return contentView;
    }

}
