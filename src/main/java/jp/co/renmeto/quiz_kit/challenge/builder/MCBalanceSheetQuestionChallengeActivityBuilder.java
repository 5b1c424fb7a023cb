/*
 * Keeps the HTML simple multiple-choice result setup but replaces the content with a balance-sheet
 * layout of 6 choices instead of 4.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder;

public class MCBalanceSheetQuestionChallengeActivityBuilder extends HTMLMCSimpleQuestionChallengeActivityBuilder {

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MultipleChoiceViewHolder(activity, R.layout.qk_challenge_mc_balance_sheet_question_content, 6);
    }
}
