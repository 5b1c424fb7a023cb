/*
 * Builds a test of up to ten questions sampled at random from a study object. Its own question
 * list stays empty, and each getChallengeQuestions call draws a fresh set. Next, previous and same
 * quiz all return this quiz, so a retry reuses it with new questions.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class TestQuiz extends Quiz {

    private StudyObject studyObject;

    private String shortName;

    protected TestQuiz(StudyObject studyObject, QuizCategory category, Context context) {
        super(category);

        // 問題数
        this.studyObject = studyObject;
        // Capped at ten: a study object of 25 questions gives 10 answers, one of 6 gives 6.
        int qCount = Math.min(studyObject.getQuestionsCount(), 10);

        setID(String.format("TEST_QUIZ_%s", studyObject.getID()));
        setAnswerCount(qCount);
        shortName = context.getString(R.string.qk_study_object_test_quiz_br, qCount);
        setName(context.getString(R.string.qk_study_object_test_quiz, qCount));
        setDescription("");
        setQuestions(Collections.<Question>emptyList());
    }

    @Override
    public List<Question> getChallengeQuestions() {

        int aCount = getAnswerCount();
        List<String> questionIDs = new ArrayList<>(aCount);
        List<Question> questions = new ArrayList<>(aCount);
        int count = 0;
        // Duplicate IDs are skipped until count passes aCount * 100, after which any draw is
        // accepted, so the loop always ends; with 10 answers that happens once more than 1000
        // draws have been made.
        int drawLimit = aCount * 100;
        while (questions.size() < aCount) {

            Question question = studyObject.getQuestionAtRandom();

            String qID = question.getID();
            if (!questionIDs.contains(qID) || drawLimit < count) {
                questionIDs.add(qID);
                questions.add(question);
            }

            count++;
        }

        return questions;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public Quiz nextQuiz() {
        return this;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }

    @Override
    public Quiz sameQuiz() {
        return this;
    }

    @Override
    public boolean hasRetryAd() {
        return true;
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }
}
