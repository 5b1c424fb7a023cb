/*
 * Sets up a two-choice multiple-choice challenge with these changes: results come from
 * BlankResultTextGenerator and show through a DelayedResultViewHolder, the bar button is a no-op,
 * bookmarks are off, and isDaimon returns true.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.DelayedResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.NoOpChallengeBarItem;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.blankresult.BlankResultTextGenerator;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;

public class EisakubunQuestionChallengeActivityBuilder extends MC2QuestionChallengeActivityBuilder {
    /**
     * Because bookmarksEnabled below returns false, this generator receives false unless a
     * subclass overrides bookmarksEnabled again.
     */
    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
        return new BlankResultTextGenerator(challengeActivity.getChallenge(), bookmarksEnabled(challengeActivity));
    }


    /**
     * Does not pass the effect holder on; the result view is built from the activity and true
     * only.
     */
    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder questionResultEffectViewHolder) {
        return new DelayedResultViewHolder(activity, true);
    }

    @Override
    public MenuItemDelegate buildQuestionBarButtonItem(ChallengeActivity activity) {
        return NoOpChallengeBarItem.INSTANCE;
    }

    @Override
    public boolean bookmarksEnabled(ChallengeActivity challengeActivity) {
        return false;
    }
    @Override
    public boolean isDaimon() {
        return true;
    }
}
