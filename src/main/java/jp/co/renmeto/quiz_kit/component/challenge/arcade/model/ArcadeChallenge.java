/*
 * Runs an arcade session over a category's whole question list in rounds of five, resuming from
 * the progress saved in the category's arcade params. The constructor rebuilds the running status
 * from those saved counts. Each addUserChoice records the answer as a one-answer diff and folds it
 * into the status. calculateResult, which pausing also runs, writes the status back through
 * updateScore. The current question is picked by the total answer count, so play moves straight
 * through the list until every question is answered.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.arcade.ArcadeChallengeService;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class ArcadeChallenge implements Challenge {

    /**
     * Shared by every instance and returned from getUserChoices, since arcade keeps counts in its
     * status rather than a list of choices.
     */
    static final List<UserChoice> EMPTY_USER_CHOICES = new ArrayList<>(0);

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
     * 成績情報
     */
    ChallengeResult result;
    /**
     * Time of the previous answer, or of construction, from which addUserChoice measures the time
     * spent on each answer.
     */
    private long lastUpdateTime;
    int roundCount;
    int challengeTime;

    public ArcadeChallenge(QuizCategory category) {
        this.quizCategory = category;
        status = new ChallengeStatus();
        diff = new ChallengeStatus();
        challengeTime = category.getChallengeTime();
        // Index and round come from the saved answer count: with 12 answers saved, index is 12 % 5
        // = 2 and round is 12 / 5 + 1 = 3, so play resumes at the third question of the third
        // round.
        status.setTime(category.getParams().getArcade().getPassedTime());
        status.setIndex(category.getParams().getArcade().getUserChoicesCount() % 5);
        status.setRound(category.getParams().getArcade().getUserChoicesCount() / 5 + 1);
        status.setUserChoicesCount(category.getParams().getArcade().getUserChoicesCount());
        status.setMaruCount(category.getParams().getArcade().getMaruQuestionsCount());
        // Rounds up so a partial last round counts: 23 questions give ceil(23 / 5.0) = 5 rounds.
        roundCount = (int) Math.ceil(category.getQuestionsCount() / 5D);
        lastUpdateTime = System.currentTimeMillis();
    }

    public int getRoundCount() {
        return roundCount;
    }

    @Override
    public void addAnsweringMillTime(long time) {
    }

    @Override
    public Question[] collectAllQuestions() {
        return new Question[0];
    }

    @Override
    public void addUserChoice(UserChoice userChoice) {
        // Clearing first means fields not set below, such as round and maru count, read zero for
        // this answer.
        diff.clear();
        diff.setUserChoicesCount(1);
        diff.setIndex(1);

        if (userChoice.getAnswerKind() == AnswerKind.MARU) {
            diff.setMaruCount(1);
        }

        // The time since the previous answer goes into the diff, and lastUpdateTime moves forward
        // so the next answer is measured from here.
        long thisTime = System.currentTimeMillis();
        diff.setTime(System.currentTimeMillis() - lastUpdateTime);
        lastUpdateTime = thisTime;

        // Each status field grows by the matching diff value, so status is the saved progress plus
        // everything answered in this session.
        status.setUserChoicesCount(status.getUserChoicesCount() + diff.getUserChoicesCount());
        status.setMaruCount(status.getMaruCount() + diff.getMaruCount());
        status.setIndex(status.getIndex() + diff.getIndex());
        status.setTime(status.getTime() + diff.getTime());

        // After the fifth answer of a round the index wraps to 0 and the round goes up by one;
        // diff index becomes -4 so it states the net change from 4 to 0.
        if (status.getIndex() == 5) {
            //5問終了
            //次へ進む
            status.setIndex(0);

            //ラウンド更新
            diff.setIndex(-4);
            diff.setRound(1);
            status.setRound(status.getRound() + diff.getRound());
        }
    }

    @Override
    public ChallengeService buildChallengeService() {
        return new ArcadeChallengeService(this);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.qk_arcade_challenge);
    }

    @Override
    public void calculateResult() {
        // Copies the status into the category's arcade params and keeps the result they build.
        result = quizCategory.getParams().getArcade().updateScore(status);
    }

    @Override
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isSkip) {
        return isOK && !isSkip ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    @Override
    public Question getCurrentQuestion() {
        // The total answer count is the position in the category's question list, so after 12
        // answers index 12 is asked, whatever the round.
        return quizCategory.getQuestions().get(status.getUserChoicesCount());
    }

    @Override
    public ChallengeStatus getDiff() {
        return diff;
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
        return EMPTY_USER_CHOICES;
    }

    @Override
    public boolean isMaruBatsu() {
        return quizCategory.getQuestions().isMaruBatsu();
    }

    @Override
    public boolean canChallenge() {
        return !isFinish();
    }

    @Override
    public void replaceLastUserChoice(UserChoice userChoice) {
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
    public String getChallengeID() {
        return "arcade/" + quizCategory.getID();
    }

    @Override
    public String getChallengeResultID() {
        return getChallengeID();
    }

    @Override
    public boolean isFinish() {
        // Finishes only when the answer count equals the question count exactly; the count rises
        // by one per answer, so it reaches that value from below.
        return status.getUserChoicesCount() == quizCategory.getQuestionsCount();
    }

    @Override
    public void goNext() {

    }

    @Override
    public int getLeftQuestionsCount() {
        // Counts what is left in the current round, not in the category: at index 2 this gives 5 -
        // 2 = 3.
        return getAnswerCount() - getStatus().getIndex();
    }

    @Override
    public Challenge nextChallenge() {
        // A new challenge on the same category reloads whatever progress its arcade params hold at
        // that moment.
        return new ArcadeChallenge(quizCategory);
    }

    @Override
    public ChallengeInstruction getInstruction() {
        return null;
    }

    @Override
    public void pauseChallenge() {
        calculateResult();
    }

    @Override
    public Challenge retryChallenge() {
        return new ArcadeChallenge(quizCategory);
    }

    @Override
    public int getChallengeTime() {
        return challengeTime;
    }

    @Override
    public int getAnswerCount() {
        return 5;
    }

    @Override
    public boolean isFirstQuestion() {
        // True only at the very start of the run: the first slot of round 1, not the first slot of
        // later rounds.
        return getStatus().getIndex() == 0 && getStatus().getRound() == 1;
    }

    @Override
    public boolean isLastQuestion() {
        return quizCategory.getQuestions().getLast() == getCurrentQuestion();
    }

    @Override
    public boolean isLastChallenge() {
        return false;
    }
}
