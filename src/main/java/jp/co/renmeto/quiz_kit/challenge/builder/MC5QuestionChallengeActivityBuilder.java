/*
 * Builds a five-choice multiple-choice challenge. The content holder uses the mc5 layout with a
 * count of 5, and McQuestionCellRenderer renders question cells with the qk_mc5_question_row
 * layout. Both the question screen and the cell rows therefore use five-choice layouts, while the
 * rest comes from MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.McQuestionCellRenderer;
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder;

public class MC5QuestionChallengeActivityBuilder extends MCQuestionChallengeActivityBuilder {
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MultipleChoiceViewHolder(activity, R.layout.qk_challenge_mc5_question_content, 5);
    }

    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        return new McQuestionCellRenderer(LayoutInflater.from(activity), R.layout.qk_mc5_question_row);
    }
}
