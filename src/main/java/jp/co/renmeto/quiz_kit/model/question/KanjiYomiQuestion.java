/*
 * Kanji reading question whose explanation is rewritten once at construction to show the answer
 * reading beside the kanji.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.app_kit.AppUtils;

public class KanjiYomiQuestion extends Question {

    public KanjiYomiQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
        String furigana = AppUtils.isNotEmpty(mDescription2)?mDescription2:mDescription;
        // For example, "漢字を読む" with furigana field "漢字" and answer "かんじ" becomes "漢字(かんじ)を読む",
        // followed by the explanation and extra lines.
        mAnswerExplanation = String.format("%s%n%s%n%s",mDescription.replace(furigana,String.format("%s(%s)",furigana,mAnswer)), mAnswerExplanation, mExtraDescription) ;
    }
}
