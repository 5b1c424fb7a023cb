/*
 * Result text format that reuses SimpleResultFormat but blanks two fields: for every choice and
 * context, both the answer text and the user's input come back as empty strings rather than null.
 */
package jp.co.renmeto.quiz_kit.challenge.blankresult;

import android.content.Context;

import jp.co.renmeto.quiz_kit.challenge.result2.SimpleResultFormat;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class BlankResultTextGenerator extends SimpleResultFormat {

    public BlankResultTextGenerator(Challenge challenge, boolean hasExplanation) {
        super(challenge, hasExplanation);
    }

    // result content
    @Override
    public String getAnswer2(Context context, UserChoice choice) {
        return "";
    }


    @Override
    public String getUserInput(Context context, UserChoice choice) {
        return "";
    }

}
