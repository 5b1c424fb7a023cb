/*
 * Multiple-choice question that keeps Question's behavior unchanged.
 */
package jp.co.renmeto.quiz_kit.model.question;

/**
 * 多肢選択
 */
public class MCQuestion extends Question {

    public MCQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
    }
}
