/*
 * Grades every choice at construction with answerForString and returns those grades, with choices
 * kept in their given order.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class MCOQuestion extends Question {
    /**
     * Field initializers run after Question's constructor, so getChoices() here already sees the
     * parent's state or a subclass's static array.
     */
    AnswerKind[] mAnswers = new AnswerKind[getChoices().length];

    public MCOQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
        for(int i=0;i<mAnswers.length;i++){
            mAnswers[i] = answerForString(getChoices()[i]);
        }
    }

    @Override
    public AnswerKind[] getAnswers() {
        return mAnswers;
    }

    @Override
    public boolean isRandomChoices() {
        // A fixed order keeps mAnswers indices aligned with the choices.
        return false;
    }
}
