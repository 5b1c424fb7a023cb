package jp.co.renmeto.quiz_kit;

import org.junit.Test;

import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.question.Question;

import static org.junit.Assert.assertEquals;

/** The model QuizApplication builds at start from the content CSVs in res/raw. */
public class ContentTest extends AppTest {
    @Test
    public void modelHoldsEveryRowOfTheContent() {
        Model model = QuizKit.getInstance().getModel();
        assertEquals(2, model.getSubjectGroups().size());
        assertEquals(38, model.getQuizCategories().size());
        assertEquals(64, model.getQuizzes().size());
        assertEquals(146, model.getQuestions().size());
    }

    @Test
    public void shortQuestionRowsKeepOnlyTheirFilledChoices() {
        // math_add_questions.csv rows end after the fourth choice: no empty choices, no explanation.
        Question question = QuizKit.getInstance().getModel().getQuestion("ma1");
        assertEquals(4, question.getChoices().length);
        assertEquals(question.getAnswer(), question.getChoices()[0]);
        assertEquals("", question.getAnswerExplanation());
    }
}
