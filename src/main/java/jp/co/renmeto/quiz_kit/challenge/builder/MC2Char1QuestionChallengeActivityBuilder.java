/*
 * Builds a two-choice multiple-choice challenge that differs from
 * MC2QuestionChallengeActivityBuilder only in its layout, qk_challenge_mc2_char1_question_content.
 * The choice count stays 2.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder;

public class MC2Char1QuestionChallengeActivityBuilder extends MC2QuestionChallengeActivityBuilder {

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MultipleChoiceViewHolder(activity, R.layout.qk_challenge_mc2_char1_question_content, 2);
    }
}
