/*
 * Sets up the challenge screen for card-drill questions by overriding factory methods of
 * DefaultChallengeActivityBuilder. Each override returns a component that the challenge activity
 * uses in place of the default one. The question content holder gets its description view from
 * createQuestionDescriptionView. Subclasses override that hook to change the description view
 * while keeping the same layout and holder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.CardDrillQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.ShowAnswerMenuItem;
import jp.co.renmeto.quiz_kit.challenge.result2.BookmarkDisabledResultGenerator;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillTrueFalseViewHolder;

public class CardDrillQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {
    /**
     * Starts from the inherited sound controller and switches only answer-sound-only mode on, so
     * the parent builder's other settings are kept.
     */
    @Override
    public ChallengeSoundController buildChallengeMusicPlayer(final ChallengeActivity challengeActivity) {
        final ChallengeSoundController challengeSoundController =
          super.buildChallengeMusicPlayer(challengeActivity);
        challengeSoundController.setAnswerSoundOnly(true);
        return challengeSoundController;
    }

    @Override
    public MenuItemDelegate buildQuestionBarButtonItem(ChallengeActivity challengeActivity) {
        return new ShowAnswerMenuItem();
    }


    /**
     * Passes the layout qk_challenge_card_drill_question_content, the view from
     * createQuestionDescriptionView and a final 0 to DrillTrueFalseViewHolder. Calling the hook
     * here is what lets subclasses replace only the description view.
     */
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new DrillTrueFalseViewHolder(activity, R.layout.qk_challenge_card_drill_question_content, createQuestionDescriptionView(activity), 0);
    }

    /**
     * Hook for subclasses. It takes a plain Context rather than a ChallengeActivity.
     */
    protected ChallengeQuestionView createQuestionDescriptionView(Context activity) {
        return new CardDrillQuestionDescriptionView(activity);
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }

    /**
     * Passes the activity's challenge and the result of bookmarksEnabled, so a subclass that turns
     * bookmarks off also changes what this generator receives.
     */
    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
        return new BookmarkDisabledResultGenerator(challengeActivity.getChallenge(), bookmarksEnabled(challengeActivity));
    }


    /**
     * Builds an icon holder with the flags false, true, true and turns its result icon on. It then
     * pins the icon to the top-right corner of a RelativeLayout parent, as a square sized by
     * qk_button_size_s.
     */
    @Override
    public QuestionResultEffectViewHolder buildQuestionResultEffectViewHolder(ChallengeActivity challengeActivity) {
        final IconQuestionResultEffectViewHolder holder = new IconQuestionResultEffectViewHolder(challengeActivity, false, true, true);
        holder.setUseResultIcon(true);
        final ImageView imageView = holder.getIconView();
        int imageSize = challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_button_size_s);
        int margin = challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // setMargins takes left, top, right, bottom. For a qk_padding_s of 8px, the icon sits 8px
        // below the top edge and 8px in from the right edge.
        params.setMargins(0, margin, margin, 0);
        imageView.setLayoutParams(params);
        return holder;
    }

}
