package jp.co.renmeto.quiz_kit.challenge.result;

import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * Builds the result section of a challenge screen: an optional summary view and the content view,
 * both added by the activity into its vertical result layout.
 */
public abstract class ChallengeResultSectionBuilder {
    private ChallengeActivity challengeActivity;

    public ChallengeResultSectionBuilder(ChallengeActivity activity) {
        this.challengeActivity = activity;
    }

    public ChallengeActivity getChallengeActivity() {
        return challengeActivity;
    }

    public ChallengeService getChallengeService() {
        return challengeActivity.getChallengeService();
    }

    /** Null means no summary view. */
    protected View buildSummaryView(ViewGroup adParent) {
        return null;
    }

    protected abstract View buildContentView(ViewGroup body);

    /**
     * Adds the summary (if any) and the content view to the given vertical layout.
     */
    public void build(ViewGroup body) {
        // The summary is built and added before the content is built, so it sits above the
        // content. Builders return their views without adding them, because body.addView throws
        // for a view that already has a parent.
        View summaryView = buildSummaryView(body);
        if (summaryView != null) {
            body.addView(summaryView);
        }
        View contentView = buildContentView(body);
        // A null content view is skipped, the same as a null summary.
        if (contentView != null) {
            body.addView(contentView);
        }
    }

    /** An action run on the challenge activity when its result is shown. */
    public interface ActivityAction {
        void perform(ChallengeActivity activity);
    }
}
