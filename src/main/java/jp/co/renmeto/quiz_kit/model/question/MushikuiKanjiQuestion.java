/*
 * Grades answers by exact match against the answer field.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class MushikuiKanjiQuestion extends Question {
    public MushikuiKanjiQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
    }

    @Override
    public AnswerKind answerForString(String givenAnswer) {
        return givenAnswer.equals(getAnswer())?AnswerKind.MARU:AnswerKind.BATSU;
    }

    public String questionCharAtIndex(int i){
        // For example, indexes 0 and 1 take a choice's first character, and index 2 or higher
        // takes its second, so "山川" gives "川".
        int first = (i<2)?0:1;
        int last = (i<2)?1:2;
        return getChoices()[i].substring(first, last);
    }
}
