/*
 * Builder for shooter-style multiple-choice questions whose behavior depends on whether the
 * challenge is 2-choice. beforeBuild must run first so that mIs2Taku is set before the two Maru
 * flag methods read it. buildQuestionContentViewHolder must run before buildQuestionTimer, because
 * the timer's delegate list ends with the stored content view holder and would otherwise get null.
 * Results use a ChoiceResultPolicy when the challenge has answer explanations and a
 * SimpleResultFormat otherwise.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionTimer;
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_kit.challenge.result2.ChoiceResultPolicy;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.challenge.result2.SimpleResultFormat;
import jp.co.renmeto.quiz_kit.style.shooter.challenge.ShooterMCQuestionContentViewHolder;

public class ShooterMCQuestionChallengeActivityBuilder extends ShooterChallengeActivityBuilder {

    // 2択問題かどうか
    boolean mIs2Taku;

    @Override
    public void beforeBuild(ChallengeActivity challengeActivity) {
        super.beforeBuild(challengeActivity);
        // Read once per build so both flag methods agree; until this runs the field is false.
        mIs2Taku = challengeActivity.getChallenge().is2Taku();

    }

    public ShooterMCQuestionChallengeActivityBuilder() {

    }

    @Override
    public int getChallengeDescriptionResID() {
        // Returns 0 in place of a resource ID, whereas the shuriken builder returns a string
        // resource.
        return 0;
    }

    private ShooterMCQuestionContentViewHolder mContentViewHolder;
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        mContentViewHolder = new ShooterMCQuestionContentViewHolder(activity);
        return mContentViewHolder;
    }

    @Override
    public ChallengeSoundController buildChallengeMusicPlayer(ChallengeActivity activity) {
        return new ChallengeSoundController(true, false);
    }

    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity activity) {
        if (activity.getChallenge().hasAnswerExplanation()) {
            return new ChoiceResultPolicy(activity.getChallenge());
        } else {
            // In this branch hasAnswerExplanation() is false, so the simple format is built
            // without explanations.
            return new SimpleResultFormat(activity.getChallenge(), activity.getChallenge().hasAnswerExplanation());
        }
    }

    // 渡されたデリゲートの末尾にコンテンツビューを追加する
    @Override
    public QuestionTimerInterface buildQuestionTimer(ChallengeActivity activity, QuestionTimerInterface.QuestionTimerDelegateInterface[] delegates) {
        List<QuestionTimerInterface.QuestionTimerDelegateInterface> delegateList = new ArrayList<>();
        for (QuestionTimerInterface.QuestionTimerDelegateInterface d: delegates) {
            delegateList.add(d);
        }
        // The content view holder goes after all caller-supplied delegates; for example, two
        // delegates passed in give a three-element array with the holder at index 2.
        delegateList.add(mContentViewHolder);

        QuestionTimerInterface.QuestionTimerDelegateInterface[] allDelegates = new QuestionTimerInterface.QuestionTimerDelegateInterface[delegateList.size()];
        for (int i = 0; i < allDelegates.length; i++) {
            allDelegates[i] = delegateList.get(i);
        }

        return new QuestionTimer(activity.getChallenge().getChallengeTime(), allDelegates);
    }


    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        // For a 2-choice challenge both Maru flags are false; for any other challenge both are
        // true.
        return !mIs2Taku;
    }

    @Override
    public boolean canAnswerToMaru() {
        return !mIs2Taku;
    }

}
