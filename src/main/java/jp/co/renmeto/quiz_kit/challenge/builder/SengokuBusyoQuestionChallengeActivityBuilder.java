/*
 * Shuriken challenge whose buildQuestionCellViewRenderer returns null instead of the inherited
 * renderer, so callers of that method receive null.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;

public class SengokuBusyoQuestionChallengeActivityBuilder extends ShurikenQuestionChallengeActivityBuilder {
    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        return null;
    }

}
