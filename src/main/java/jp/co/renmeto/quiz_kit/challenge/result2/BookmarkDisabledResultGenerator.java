/*
 * Result format that behaves like SimpleResultFormat, except that isExplanationAvailable returns
 * false for every choice, whatever hasExplanation value the constructor received.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class BookmarkDisabledResultGenerator extends SimpleResultFormat {
    public BookmarkDisabledResultGenerator(Challenge challenge, boolean hasExplanation) {
        super(challenge, hasExplanation);
    }

    @Override
    public boolean isExplanationAvailable(android.content.Context context, UserChoice userChoice) {
        return false;
    }
}
