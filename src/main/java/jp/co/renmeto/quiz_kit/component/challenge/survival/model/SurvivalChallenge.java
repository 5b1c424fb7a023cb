/*
 * Runs one survival play over questions drawn at random from a category, grouped into rounds of
 * ten answers. A correct answer adds points and life, and a wrong one costs life; isFinish reports
 * the end once life is -4500 or less. The constructor loads the category's SurvivalParams and sets
 * up status. Each addUserChoice writes that answer's change into diff and applies it to status,
 * and goNext picks the next question. calculateResult hands the final status to the category's
 * survival ranking table.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.survival.SurvivalChallengeService;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * サバイバル・チャレンジ
 *
 */
public class SurvivalChallenge implements Challenge
{
    SurvivalParams param;
    QuizCategory quizCategory;
    Question currentQuestion;
    /**
     * Holds each wrongly answered question once, in the order it was first missed, as the source
     * for getUserChoices.
     */
    private LinkedHashSet<Question> wrongQuestions;
    /**
     * Built on the first getUserChoices call after a result exists, then reused.
     */
    private List<UserChoice> userChoiceList;
    int challengeTime;
    ChallengeStatus status;
    // 差分
    ChallengeStatus diff;
    ChallengeResult result;

    public SurvivalChallenge(QuizCategory quizCategory)
    {
        this.quizCategory = quizCategory;

        status = new ChallengeStatus();
        diff = new ChallengeStatus();

        // status is created first because applyParam writes the starting life into it.
        applyParam(quizCategory.getChallengActivityBuilder().survivalChallengeParam(quizCategory));

        challengeTime = quizCategory.getChallengeTime();

        status.setTime(20);
        status.setRound(1);

        wrongQuestions = new LinkedHashSet<Question>();

        currentQuestion = this.quizCategory.getQuestions().getAtRandom();
    }

    // パラメータを適用する
    private void applyParam(SurvivalParams param)
    {
        this.param = param;

        status.setLife(param.initialLife);
    }

    /**
     * Adds the given amount.
     */
    public void addLife(long plus)
    {
        status.setLife(status.getLife() + plus);
    }

    /**
     * Clears diff, fills it from this answer's kind, then adds each part to status. A MARU answer
     * scores (1000 + 100 × the combo before this answer, capped at 50) × the round, also capped at
     * 50. Round 2 with a combo of 3 gives 1300 × 2 = 2600 points. SANKAKU changes nothing but
     * still counts as an answer. Any other kind resets the combo, applies the round's life loss
     * and records the question.
     */
    @Override
    public void addUserChoice(UserChoice userChoice)
    {
        diff.clear();

        // ラウンドのインデックス（0始まり）
        int round = status.getRound() - 1;

        switch (userChoice.getAnswerKind())
        {
            case MARU:
                diff.setMaruCount(1);
                diff.setCombo(+1);

                // とりあえず，ラウンドと，コンボに依存
                int combo = Math.min(status.getCombo(), 50);
                int cappedRound = Math.min(status.getRound(), 50);
                int pointPerRound = (1000 + combo * 100);

                diff.setPoint(pointPerRound * cappedRound);

                // マルでライフアップ
                diff.setLife(round < param.maruLifeGains.length
                        ? param.maruLifeGains[round]
                        : param.maruLifeGains[param.maruLifeGains.length - 1]);

                break;
            case SANKAKU:
                break;
            default:
                // Adding the negated combo brings the status combo to zero when diff is applied.
                diff.setCombo(-status.getCombo());
                diff.setLife(round < param.batsuLifeLosses.length
                        ? param.batsuLifeLosses[round]
                        : param.batsuLifeLosses[param.batsuLifeLosses.length - 1]);
                wrongQuestions.add(userChoice.getQuestion());
                break;
        }

        status.setCombo(status.getCombo() + diff.getCombo());
        status.setMaruCount(status.getMaruCount() + diff.getMaruCount());
        status.setPoint(status.getPoint() + diff.getPoint());
        status.setLife(status.getLife() + diff.getLife());

        // コンボ
        if (status.getCombo() > 2)
        {
            int cappedCombo = status.getCombo() < 5 ? status.getCombo() : 5;
            status.setLife(status.getLife() + param.comboBonusLife * cappedCombo);
        }

        diff.setUserChoicesCount(1);
        diff.setIndex(+1);
        status.setUserChoicesCount(status.getUserChoicesCount() + diff.getUserChoicesCount());
        status.setIndex(status.getIndex() + diff.getIndex());

        // 10回で回復
        if (status.getIndex() == 10)
        {
            status.setIndex(0);
            diff.setIndex(-9);

            // ラウンドが１アップ
            diff.setRound(+1);
            status.setRound(status.getRound() + diff.getRound());

            // ライフが -4500 未満ならボーナスなし
            if (status.getLife() >= -4500)
            {
                status.setLife(status.getLife() + param.roundBonusLife);
            }
        }

        // 上限を当てはめる
        status.setLife(Math.min(status.getLife(), param.maxLife));
    }

    public SurvivalParams getParam()
    {
        return param;
    }

    @Override
    public ChallengeService buildChallengeService()
    {
        return new SurvivalChallengeService(this);
    }

    // サバイバルの問題数（１０）を返す
    @Override
    public int getAnswerCount()
    {
        return 10;
    }

    @Override
    public void pauseChallenge()
    {
        // nop
    }

    @Override
    public void addAnsweringMillTime(long millTime)
    {
        // nop
    }

    public boolean isInDanger()
    {
        return status.getLife() <= param.lowLifeThreshold;
    }

    /**
     * Updates the category's stored survival rankings as a side effect and keeps the returned
     * result for getResult and getUserChoices.
     */
    @Override
    public void calculateResult()
    {
        result = quizCategory.getParams().getSurvival().updateRanking(status);
    }

    @Override
    public boolean canChallenge()
    {
        return quizCategory.getQuestionsCount() > 0;
    }

    /**
     * Only a correct answer that was not missed is MARU; everything else is BATSU, so SANKAKU
     * never comes from here.
     */
    @Override
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isMissed)
    {
        return isOK && !isMissed
                ? AnswerKind.MARU
                : AnswerKind.BATSU;
    }

    @Override
    public String getChallengeID()
    {
        return "survival/" + quizCategory.getID();
    }

    @Override
    public String getChallengeResultID()
    {
        return getChallengeID();
    }

    @Override
    public int getChallengeTime()
    {
        return challengeTime;
    }

    @Override
    public Question getCurrentQuestion()
    {
        return currentQuestion;
    }

    @Override
    public ChallengeStatus getDiff()
    {
        return diff;
    }

    @Override
    public ChallengeInstruction getInstruction()
    {
        return null;
    }

    @Override
    public int getLeftQuestionsCount()
    {
        return getAnswerCount() - getStatus().getIndex();
    }

    @Override
    public String getName(Context context)
    {
        return context.getString(R.string.qk_survival_challenge);
    }

    @Override
    public QuizCategory getQuizCategory()
    {
        return quizCategory;
    }

    @Override
    public ChallengeResult getResult()
    {
        return result;
    }

    @Override
    public ChallengeStatus getStatus()
    {
        return status;
    }

    /**
     * Returns a new empty list until calculateResult has stored a result. After that it lists each
     * wrongly answered question once, as a BATSU choice with an empty string.
     */
    @Override
    public List<UserChoice> getUserChoices()
    {
        if (result == null)
        {
            return new ArrayList<UserChoice>();
        }

        if (userChoiceList == null)
        {
            List<UserChoice> userChoices = new ArrayList<UserChoice>(wrongQuestions.size());

            for (Question question : wrongQuestions)
            {
                userChoices.add(new UserChoice(question, AnswerKind.BATSU, ""));
            }

            userChoiceList = userChoices;
        }

        return userChoiceList;
    }

    /**
     * Draws up to ten random questions and stops at the first that is a different object from the
     * current one; a category with a single question keeps returning it.
     */
    @Override
    public void goNext()
    {
        for (int i = 0; i < 10; i++)
        {
            Question keepCurrentQuestion = currentQuestion;
            currentQuestion = quizCategory.getQuestions().getAtRandom();

            if (currentQuestion != keepCurrentQuestion)
            {
                break;
            }
        }
    }

    @Override
    public boolean hasAnswerExplanation()
    {
        return quizCategory.getQuestions().hasAnswerExplanation();
    }

    @Override
    public boolean hasSoundPath()
    {
        return quizCategory.getQuestions().hasSoundPath();
    }

    @Override
    public boolean is2Taku()
    {
        return quizCategory.getQuestions().is2Taku();
    }

    @Override
    public boolean isFinish()
    {
        // ライフが -4500 以下で終了
        return status.getLife() <= -4500;
    }

    /**
     * Index 0 alone is not enough, since the index returns to 0 at every new round.
     */
    @Override
    public boolean isFirstQuestion()
    {
        return getStatus().getIndex() == 0 && getStatus().getRound() == 1;
    }

    @Override
    public boolean isLastChallenge()
    {
        return false;
    }

    @Override
    public boolean isLastQuestion()
    {
        return false;
    }

    @Override
    public boolean isMaruBatsu()
    {
        return quizCategory.getQuestions().isMaruBatsu();
    }

    @Override
    public Question[] collectAllQuestions()
    {
        return new Question[0];
    }

    /**
     * Both return a fresh play with starting life and a new random question; the ranking table is
     * left as it is.
     */
    @Override
    public Challenge nextChallenge()
    {
        return new SurvivalChallenge(quizCategory);
    }

    @Override
    public Challenge retryChallenge()
    {
        return new SurvivalChallenge(quizCategory);
    }

    @Override
    public void replaceLastUserChoice(UserChoice userChoice)
    {
        // nop
    }
}
