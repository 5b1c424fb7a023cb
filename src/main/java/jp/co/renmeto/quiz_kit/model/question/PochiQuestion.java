/*
 * Offers the answer's characters as the choices.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class PochiQuestion extends Question {
    private String[] mSplittedAnswers;
    public PochiQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
    }
    @Override
    public String[] getChoices() {
        if (mSplittedAnswers == null){
            // Splitting after every character gives "ABC" as ["A","B","C"], cached after the first
            // call.
            mSplittedAnswers = mAnswer.split("(?<=.)");
        }
        return mSplittedAnswers;
    }
}
