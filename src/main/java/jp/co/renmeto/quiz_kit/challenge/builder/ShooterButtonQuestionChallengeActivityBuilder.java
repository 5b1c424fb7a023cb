/*
 * Builder for the shooter-style button-question challenge. It supplies a
 * ShooterButtonQuestionContentViewHolder, a sound controller built with the flags true and false,
 * and the shared LocalizedResultFormat instance. It answers false to
 * isQuestionEffectViewShowOnlyMaru, which the parent passes to the icon effect view it builds.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result2.LocalizedResultFormat;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.style.shooter.challenge.ShooterButtonQuestionContentViewHolder;

public class ShooterButtonQuestionChallengeActivityBuilder extends ShooterChallengeActivityBuilder {

    public ShooterButtonQuestionChallengeActivityBuilder() {

    }

    /**
     * Only assigned in buildQuestionContentViewHolder, so it keeps the most recently built holder
     * for the builder's lifetime.
     */
    private QuestionContentViewHolder mContentViewHolder;
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        mContentViewHolder = new ShooterButtonQuestionContentViewHolder(activity);
        return mContentViewHolder;
    }

    @Override
    public ChallengeSoundController buildChallengeMusicPlayer(ChallengeActivity activity) {
        return new ChallengeSoundController(true, false);
    }

    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // One shared instance is returned instead of a new one, so the result format does not
        // depend on the activity's challenge.
        return LocalizedResultFormat.instance;
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }

}
