/*
 * Extends the HTML multiple-choice challenge setup with these changes: bookmarks off, question
 * sounds off, a delayed result view, a no-op bar button, and isDaimon returning true. The question
 * content comes from HtmlMcQuestionViewHolder with the flag false; the split subclass flips that
 * flag to true.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundController;
import jp.co.renmeto.quiz_kit.challenge.DelayedResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.MenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.NoOpChallengeBarItem;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionViewHolder;

public class DaimonHTMLMCQuestionChallengeActivityBuilder extends HTMLMCQuestionChallengeActivityBuilder {


    @Override
    public boolean bookmarksEnabled(ChallengeActivity challengeActivity) {
        return false;
    }

    /**
     * Keeps the parent's sound controller and turns only the question sound off.
     */
    @Override
    public ChallengeSoundController buildChallengeMusicPlayer(final ChallengeActivity challengeActivity) {
        final ChallengeSoundController musicPlayer = super.buildChallengeMusicPlayer(challengeActivity);
        musicPlayer.setQuestionSoundEnabled(false);
        return musicPlayer;
    }

    /**
     * Ignores the effect holder passed in and returns a DelayedResultViewHolder built from the
     * activity and true.
     */
    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder questionResultEffectViewHolder) {
        return new DelayedResultViewHolder(activity, true);
    }

    /**
     * Returns the shared NoOpChallengeBarItem.INSTANCE rather than a new object on each call.
     */
    @Override
    public MenuItemDelegate buildQuestionBarButtonItem(ChallengeActivity activity) {
        return NoOpChallengeBarItem.INSTANCE;
    }

    @Override
    public boolean isDaimon() {
        return true;
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new HtmlMcQuestionViewHolder(activity, false);
    }
}
