/*
 * Builder for the shuriken question style. It supplies the shuriken challenge description string
 * and a ShurikenQuestionContentViewHolder built from the shuriken content layout and its
 * question-description view ID, leaving everything else to DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenQuestionContentViewHolder;

public class ShurikenQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

    @Override
    public int getChallengeDescriptionResID() {
        return R.string.qk_challenge_description_shuriken;
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new ShurikenQuestionContentViewHolder(activity, R.layout.qk_challenge_shuriken_question_content, R.id.qk_challenge_question_description);
    }


}
