/*
 * Matches the Daimon HTML multiple-choice setup, except that HtmlMcQuestionViewHolder is created
 * with true and the screen uses its own description string.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionViewHolder;

public class DaimonHTMLMCSplitQuestionChallengeActivityBuilder extends DaimonHTMLMCQuestionChallengeActivityBuilder {

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new HtmlMcQuestionViewHolder(activity, true);
    }

    /**
     * Points the challenge description at qk_challenge_description_daimon_html_mc_split instead of
     * the inherited string.
     */
    @Override
    public int getChallengeDescriptionResID() {
        return R.string.qk_challenge_description_daimon_html_mc_split;
    }
}
