/*
 * Extends KanjiKakiQuestion by putting in front of the explanation the description with each ●
 * replaced by the bracketed answer, joined by a line separator, and takes the furigana from
 * Description2.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class YojijyukugoQuestion extends KanjiKakiQuestion {

    public YojijyukugoQuestion(String[] iContents) {
        super(iContents);

        mAnswerExplanation = String.format("%s%n%s",
                mDescription.replace("●", String.format("(%s)", mAnswer)),// 問題文の●を (正解) に置き換えて解説の先頭に付ける
                mAnswerExplanation);
    }

    @Override
    protected void initFurigana() {
        furigana = getDescription2();
        furiganaLocation = -1;
        furiganaLength = furigana.length();
    }

}
