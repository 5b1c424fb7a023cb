/*
 * Runs one quiz of a fixed number of answers, scores it out of 100 and records what changed. The
 * constructor takes the quiz's questions and category and snapshots which awards are already held.
 * During play, goNext moves the index, addUserChoice stores each answer and updates combo and
 * correct count, and addAnsweringMillTime adds up time. calculateResult turns the stored answers
 * into a capped score and a level, marks questions as challenged or cleared when the quiz records
 * question status, and attaches any awards gained since construction.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.challenge.quiz.ChallengeServiceBase;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class QuizChallenge implements Challenge {

    /**
     * クイズカテゴリー
     */
    QuizCategory quizCategory;

    /**
     * 進捗情報
     */
    ChallengeStatus status;

    /**
     * 進捗情報
     */
    ChallengeStatus diff;

    /**
     * チャレンジに使う問題
     */
    List<Question> questions;

    /**
     * 成績情報
     */
    ChallengeResult result;

    /**
     * 回答制限時間
     */
    int challengeTime;

    /**
     * 回答数
     */
    int answerCount;

    /**
     * クイズ
     */
    Quiz quiz;

    /**
     * 回答
     */
    List<UserChoice> userChoices;

    /**
     * Awards held when the challenge was built; calculateResult compares this with a fresh read to
     * find awards gained by this play.
     */
    private boolean[] awardAcquired;

    /**
     * Stays null when the quiz has no instruction text.
     */
    ChallengeInstruction instruction;

    static {
        new Random();
    }

    public QuizChallenge(Quiz quiz) {
        this.quiz = quiz;

        status = new ChallengeStatus();

        answerCount = this.quiz.getAnswerCount();

        // リストのサイズを定義しておく
        userChoices = new ArrayList<>(answerCount);

        // クイズ
        questions = quiz.getChallengeQuestions();

        // クイズカテゴリー (read after the questions: a quick start draws its category as it gives them)
        quizCategory = quiz.getQuizCategory();

        // 回答時間
        challengeTime = quiz.getQuizCategory().getChallengeTime();

        // 取得済みのアワード
        awardAcquired = getAcquiredAwards();

        if (AppUtils.isNotEmpty(quiz.getInstruction())) {
            instruction = new ChallengeInstruction(quiz.getName(), quiz.getInstruction());
        }
    }

    /**
     * Wraps around when the quiz asks for more answers than it has questions: with 3 questions,
     * index 4 gives 4 % 3 = 1.
     */
    private Question getQuestionAt(int index) {
        if (index < questions.size()) {
            return questions.get(index);
        } else {
            return questions.get(index % questions.size());
        }
    }

    /**
     * @return アワード証書
     */
    public AwardCertificate getAwardCertificate2() {
        return QuizKit.getInstance().getModel().getAwardCertificate();
    }

    @Override
    public void addAnsweringMillTime(long millTime) {
        // This running total is what calculateResult stores as the record time on a full score.
        status.setTime(status.getTime() + millTime);
    }

    /**
     * 選択した回答を追加する
     */
    @Override
    public void addUserChoice(UserChoice userChoice) {
        // The question index is moved by goNext, not here.
        userChoices.add(userChoice);

        // コンボ
        if (userChoice.getAnswerKind() == AnswerKind.MARU) {
            // A correct answer extends the streak and the correct count; any other kind resets the
            // streak to 0.
            status.setCombo(status.getCombo() + 1);
            status.setMaruCount(status.getMaruCount() + 1);
        } else {
            status.setCombo(0);
        }
    }

    @Override
    public ChallengeService buildChallengeService() {
        return new ChallengeServiceBase(this);
    }

    public Quiz getQuiz() {
        return quiz;
    }

    /**
     * 成績を確定する
     */
    @Override
    public void calculateResult() {
        // 点数を計算する
        if (result != null) {
            return;
        }

        if (userChoices.size() == 0) {
            return;
        }

        result = new ChallengeResult();

        boolean statusChanged = false;
        float point;

        // Each answer is worth 100 / answerCount points: with 5 answers, halfAnswerScore is 10, so
        // a kind scored at index 0 earns 20 and one at index 1 earns 10.
        float halfAnswerScore = 100.0f / (answerCount * 2.0f);

        // Indexed by the answer kind's int value; kinds at 2 and 3 add nothing.
        float[] kindScore = new float[4]; // 回答種別ごとの点数
        kindScore[0] = halfAnswerScore * 2.0f;
        kindScore[1] = halfAnswerScore;
        kindScore[2] = 0.0f;
        kindScore[3] = 0.0f;


        int[] kindCount = new int[4]; // 回答種別ごとの回答数

        point = 0;

        for (int i = 0; i < kindCount.length; i++) {
            kindCount[i] = 0;
        }

        // A bookmark update alone is enough to mark the status as changed.
        statusChanged = getQuizCategory().getBookmarks().isUpdated();

        for (UserChoice uc : userChoices) {
            point = point + kindScore[uc.getAnswerKind().getIntValue()];
            kindCount[uc.getAnswerKind().getIntValue()]++;

            // Every answer is scored, but question history is written only when the quiz records
            // question status.
            if (!getQuiz().isRecordQuestionStatus()) {
                continue;
            }

            // 履歴を保存する
            Question q = uc.getQuestion();

            // Each flag is set only when it was not set before, and only a real change marks the
            // status as changed.
            if (uc.getAnswerKind() == AnswerKind.MARU && !q.isCleared()) {
                q.isCleared(true);
                statusChanged = true;
            }

            if (!q.isChallenged()) {
                q.isChallenged(true);
                statusChanged = true;
            }

        }

        // Rounded up, then capped at 100: answers worth 20, 20, 20, 10 and 20 give 90 points.
        status.setPoint((int) Math.ceil(point));

        result.setMinScore(0);
        result.setMaxScore(100);

        status.setPoint(Math.min(result.getMaxScore(), status.getPoint()));
        result.setScore(status.getPoint());
        result.setMaruCount(status.getMaruCount());

        // Levels by points: under 20 is 0, 20 to 29 is 1, 30 to 59 is 2, 60 to 79 is 3, 80 to 99
        // is 4 and 100 is 5, so 90 points gives level 4.
        if (status.getPoint() < 20) {
            result.setLevel(0);
        } else if (status.getPoint() < 30) {
            result.setLevel(1);
        } else if (status.getPoint() < 60) {
            result.setLevel(2);
        } else if (status.getPoint() < 80) {
            result.setLevel(3);
        } else if (status.getPoint() >= 100) {
            result.setLevel(5); // まんてん
            result.setClear(true);
            statusChanged = true;

            quiz.addMantenCount();
            result.setNewRecordTime(challengeTime > 0 && quiz.updateRecordMillTime(status.getTime()));
            result.setRecordTime(status.getTime());
        } else {
            result.setLevel(4);
        }

        result.setStatusChanged(statusChanged);

        // The category and the quiz update their status only when something changed.
        if (statusChanged) {
            quizCategory.updateStatus();
            quiz.updateStatus();
        }

        // An award is new when the snapshot from construction lacks it and the current array has
        // it; the loop reads both by the snapshot's length, so the current array must be at least
        // that long.
        boolean[] acquiredNow = getAcquiredAwards();
        List<AwardCertificateInfo> infos = new ArrayList<>();
        AwardCertificate certificate = getAwardCertificate2();
        for (int i = 0; i < awardAcquired.length; i++) {
            if (!awardAcquired[i] && (acquiredNow[i])) {
                infos.add(certificate.getAwardCertificateInfo(i));
            }
        }
        // The certificate is attached only when at least one award was gained.
        if (!infos.isEmpty()) {
            certificate.setAcquiredAwardCertificateInfoList(infos);
            result.setAwardCertificate(certificate);
        }

    }

    @Override
    public boolean canChallenge() {
        // Needs at least one question, which getQuestionAt also needs for its modulo.
        return questions.size() > 0;
    }

    @Override
    public Question[] collectAllQuestions() {
        // Returns exactly answerCount entries, repeating questions through getQuestionAt when the
        // list is shorter.
        Question[] questions = new Question[answerCount];
        for (int i = 0; i < answerCount; i++) {
            questions[i] = getQuestionAt(i);
        }
        return questions;
    }

    /**
     * 取得済みのアワード証書
     *
     * @return boolean[]
     */
    public boolean[] getAcquiredAwards() {
        return QuizKit.getInstance().getModel().getAwardCertificate().isAcquiredArray();
    }

    @Override
    public int getAnswerCount() {
        return answerCount;
    }

    @Override
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean correctAnswer, boolean isShowAnswer){
        return correctAnswer && !isShowAnswer ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    @Override
    public String getChallengeID() {
        return "quiz/" + quiz.getID();
    }

    @Override
    public String getChallengeResultID() {
        if (result != null) {
            // After scoring, the ID carries the score, as in quiz/ID/90; before that it is the
            // plain challenge ID.
            return String.format(Locale.JAPAN, "quiz/%s/%d", quiz.getID(), result.getScore());
        } else {
            return getChallengeID();
        }
    }

    @Override
    public int getChallengeTime() {
        return challengeTime;
    }

    @Override
    public Question getCurrentQuestion() {
        return getQuestionAt(status.getIndex());
    }

    @Override
    public ChallengeStatus getDiff() {
        return diff;
    }

    @Override
    public ChallengeInstruction getInstruction() {
        return instruction;
    }

    @Override
    public int getLeftQuestionsCount() {
        return answerCount - getStatus().getIndex();
    }

    @Override
    public String getName(Context context) {
        return quiz.getName();
    }

    @Override
    public QuizCategory getQuizCategory() {
        return quizCategory;
    }

    @Override
    public ChallengeResult getResult() {
        return result;
    }

    @Override
    public ChallengeStatus getStatus() {
        return status;
    }

    @Override
    public List<UserChoice> getUserChoices() {
        return userChoices;
    }

    @Override
    public boolean hasAnswerExplanation() {
        return quizCategory.getQuestions().hasAnswerExplanation();
    }

    @Override
    public boolean hasSoundPath() {
        return quizCategory.getQuestions().hasSoundPath();
    }

    @Override
    public boolean is2Taku() {
        return quizCategory.getQuestions().is2Taku();
    }

    @Override
    public boolean isFinish() {
        // Uses the number of stored answers, not the index, so it turns true after the
        // answerCount-th addUserChoice.
        return getUserChoices().size() >= answerCount;
    }

    @Override
    public boolean isFirstQuestion() {
        return getStatus().getIndex() == 0;
    }

    @Override
    public boolean isLastChallenge() {
        return getQuiz() == getQuiz().getQuizCategory().getQuizzes().getLast();
    }

    @Override
    public boolean isLastQuestion() {
        return getStatus().getIndex() == getAnswerCount() - 1;
    }

    @Override
    public boolean isMaruBatsu() {
        return quizCategory.getQuestions().isMaruBatsu();
    }

    @Override
    public void goNext() {
        status.setIndex(status.getIndex() + 1);
    }

    @Override
    public Challenge nextChallenge() {
        Quiz next = quiz.nextQuiz();
        // Returns null when the quiz has no next quiz; otherwise the app type builds the
        // challenge.
        return next != null ? QuizKit.getInstance().getApplicationInfo().getAppType().buildQuizChallengeFrom(next) : null;
    }

    @Override
    public void replaceLastUserChoice(UserChoice userChoice) {
        // Does nothing when no answer is stored; otherwise swaps the last answer for the new one
        // without touching combo or correct count.
        if (userChoices.size() == 0) {
            return;
        }
        userChoices.remove(userChoices.size() - 1);
        userChoices.add(userChoice);
    }

    @Override
    public Challenge retryChallenge() {
        return QuizKit.getInstance().getApplicationInfo().getAppType().buildQuizChallengeFrom(quiz.sameQuiz());
    }

    @Override
    public void pauseChallenge() {
        // do nothing
    }
}
