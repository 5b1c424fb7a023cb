/*
 * Multiple-choice question on how two-kanji compounds are built, with five fixed choices instead
 * of choices read from the CSV row.
 */
package jp.co.renmeto.quiz_kit.model.question;

/**
 *  二字熟語の構成
 */
public class JyukugonoKoseiQuestion extends MCOQuestion {

    /**
     * Static and shared by every instance; its length of five sets how many answers MCOQuestion
     * creates.
     */
    public static final String[] sChoices = new String[]{"同じような意味の漢字を重ねたもの（岩石）","反対または対応の意味を表す字を重ねたもの（高低）","上の字が下の字を修飾しているもの（洋画）","下の字が上の字の目的語・補語になっているもの（着席）","上の字が下の字の意味を打ち消しているもの（非常）"};

    public JyukugonoKoseiQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
    }

    @Override
    public String[] getChoices() {
        return sChoices;
    }
}
