/*
 * Placeholder quiz for a given category, with a fixed ID and name, an empty description, an empty
 * question list and an answer count of zero. The two private constructors only forward to Quiz
 * constructors and can be reached only from inside this class.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Collections;

import jp.co.renmeto.quiz_kit.model.question.Question;

public class NullQuiz extends Quiz {
    public NullQuiz(QuizCategory quizCategory) {
        super(quizCategory);
        setAnswerCount(0);
        setID("NULL_QUIZ_ID");
        setName("NULL_QUIZ");
        setDescription("");
        setQuestions(Collections.<Question>emptyList());
        setAnswerCount(0);
    }

    private <Q extends Question> NullQuiz(QuizCategory quizCategory, String[] csvColumns, Context context, Constructor<?> constructor) {
        super(quizCategory, csvColumns, context, constructor);
    }

    private NullQuiz(Context context, QuizCategory quizCategory, String[] csvColumns) {
        super(context, quizCategory, csvColumns);
    }
}
