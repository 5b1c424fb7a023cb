/*
 * Shared base for shooter-style builders: subclasses provide the question content view, while this
 * class picks the row layout, the result effect view, the result view and whether bookmarks are
 * available. Most of these choices read getQuestionResultContentGenerator().isExplanationShown(),
 * so the result format a subclass builds decides whether bookmarks and the icon effect view are
 * used, and which delay value the result view gets.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.EmptyQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.McQuestionCellRenderer;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature;
import jp.co.renmeto.quiz_kit.style.shooter.R;

public abstract class ShooterChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

    @Override
    public abstract QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity);

    @Override
    public boolean bookmarksEnabled(ChallengeActivity activity) {
        // Bookmarks need both the app-wide feature switch and a result format that shows
        // explanations; if either is false, bookmarks are off.
        return BookmarkFeature.INSTANCE.isBookmarksEnabled(activity) && getQuestionResultContentGenerator().isExplanationShown();
    }

    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        // Description-type questions get the description row layout; every other question type
        // falls back to the word row layout.
        int rowLayoutResId = activity.getChallenge().getQuizCategory().getQuestionType().isDescription() ? R.layout.qk_shooter_description_question_row : R.layout.qk_shooter_word_question_row;
        return new McQuestionCellRenderer(LayoutInflater.from(activity), rowLayoutResId);
    }

    @Override
    public QuestionResultEffectViewHolder buildQuestionResultEffectViewHolder(ChallengeActivity activity) {
        if (getQuestionResultContentGenerator().isExplanationShown()) {
            // The only-Maru flag comes from the subclass hook, and the flagged state comes from
            // the result format.
            return new IconQuestionResultEffectViewHolder(activity, isQuestionEffectViewShowOnlyMaru(), true, getQuestionResultContentGenerator().isFlagged());
        } else {
            return new EmptyQuestionResultEffectViewHolder(activity);
        }
    }

    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity challengeActivity, QuestionResultEffectViewHolder questionResultEffectViewHolder) {
        return new DrillQuestionResultViewHolder(challengeActivity, getQuestionResultContentGenerator(), questionResultEffectViewHolder,
                getQuestionResultContentGenerator().isExplanationShown() ? 0 : 200, 0);
    }

}
