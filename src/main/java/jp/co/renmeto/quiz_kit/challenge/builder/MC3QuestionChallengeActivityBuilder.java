/*
 * Narrows the multiple-choice challenge to three choices by building MultipleChoiceViewHolder with
 * the mc3 layout and a count of 3. All other components come from
 * MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.MultipleChoiceViewHolder;

public class MC3QuestionChallengeActivityBuilder extends MCQuestionChallengeActivityBuilder {

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MultipleChoiceViewHolder(activity, R.layout.qk_challenge_mc3_question_content, 3);
    }

}
