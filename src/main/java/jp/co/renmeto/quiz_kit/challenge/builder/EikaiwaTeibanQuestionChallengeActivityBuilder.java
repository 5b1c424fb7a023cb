/*
 * Sets up a card-drill variant with three changes: a plain text question description, result
 * content built by FillBlankInstructionPresenter, and a result icon in the top-right corner.
 * Everything else comes from CardDrillQuestionChallengeActivityBuilder, including the question
 * content holder. That holder calls createQuestionDescriptionView here to get the text view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeQuestionView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.fillblank.FillBlankInstructionPresenter;
import jp.co.renmeto.quiz_kit.challenge.fillblank.TextQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;

public class EikaiwaTeibanQuestionChallengeActivityBuilder extends CardDrillQuestionChallengeActivityBuilder {
    /**
     * Takes the card-drill controller, which already comes back answer-sound-only, and sets
     * answer-sound-only on it before returning it.
     */
    @Override
    public ChallengeSoundController buildChallengeMusicPlayer(final ChallengeActivity challengeActivity) {
        final ChallengeSoundController challengeSoundController = super.buildChallengeMusicPlayer(challengeActivity);
        challengeSoundController.setAnswerSoundOnly(true);
        return challengeSoundController;
    }

    /**
     * Called by the inherited buildQuestionContentViewHolder, so the card-drill layout shows a
     * TextQuestionDescriptionView.
     */
    @Override
    protected ChallengeQuestionView createQuestionDescriptionView(Context context) {
        return new TextQuestionDescriptionView(context);
    }

    /**
     * Receives the same challenge and bookmarksEnabled inputs as the parent's generator, but
     * passes them to FillBlankInstructionPresenter.
     */
    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
        return new FillBlankInstructionPresenter(challengeActivity.getChallenge(), bookmarksEnabled(challengeActivity));
    }

    /**
     * Places the icon the same way as the card-drill builder. The only difference is the last
     * constructor flag, which is false here instead of true.
     */
    @Override
    public QuestionResultEffectViewHolder buildQuestionResultEffectViewHolder(ChallengeActivity challengeActivity) {
        final IconQuestionResultEffectViewHolder holder = new IconQuestionResultEffectViewHolder(challengeActivity, false, true, false);
        holder.setUseResultIcon(true);
        final ImageView imageView = holder.getIconView();
        int imageSize = challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_button_size_s);
        int margin = challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, margin, margin, 0);
        imageView.setLayoutParams(params);
        return holder;
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }
}
