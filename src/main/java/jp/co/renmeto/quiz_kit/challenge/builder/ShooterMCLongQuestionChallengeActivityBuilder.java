/*
 * Builder for long multiple-choice questions in the shooter style that extends
 * DefaultChallengeActivityBuilder directly, not the shooter base class. Every question uses the
 * description row layout, a MultipleChoiceViewHolder shows the content, and a new
 * ChoiceResultPolicy built from the activity's challenge formats the results.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.McQuestionCellRenderer;
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result2.ChoiceResultPolicy;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.style.shooter.R;

public class ShooterMCLongQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder implements ChallengeActivityBuilderInterface {
    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        // The layout is fixed here, whereas ShooterChallengeActivityBuilder chooses it by question
        // type.
        return new McQuestionCellRenderer(LayoutInflater.from(activity), R.layout.qk_shooter_description_question_row);
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
         return new MultipleChoiceViewHolder(activity);
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }

    @Override
    protected ResultFormat buildQuestionResultContentGenerator(ChallengeActivity activity) {
        return new ChoiceResultPolicy(activity.getChallenge());
    }

}
