/*
 * Stores a category's arcade progress as answers given, correct answers and time passed.
 * ArcadeChallenge reads these to resume, and updateScore overwrites them from a status. The other
 * members derive display strings and levels from the same three values. Clear means every question
 * of the category has been answered.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.model;

import java.io.Serializable;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;

/**
 * アーケードでの履歴
 */
public class QuizCategoryArcade extends QuizCategoryParam implements Serializable {

    private static final long serialVersionUID = -3235352819325251758L;

    /**
     * ユーザーが解答した問題数
     */
    int mUserChoicesCount;

    /**
     * 正解した問題数
     */
    int mMaruQuestionsCount;

    long mPassedTime;

    /**
     * Wrong answers are whatever was answered but not correct.
     */
    public int getBatsuQuestionsCount() {
        return mUserChoicesCount - mMaruQuestionsCount;
    }

    @Override
    public Class<? extends ChallengeActivity> getChallengeActivityClass() {
        return ArcadeChallengeActivity.class;
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mUserChoicesCount;
    }

    @Override
    public int getClearedQuestionsCount() {
        return mUserChoicesCount;
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

    public int getMaruQuestionsCount() {
        return mMaruQuestionsCount;
    }

    @Override
    public int getNameResID() {
        return R.string.qk_arcade_challenge;
    }

    public long getPassedTime() {
        return mPassedTime;
    }

    @Override
    public int getQuestionsCount() {
        return getQuizCategory().getQuestionsCount();
    }

    @Override
    public int getRecordLevel() {
        return isClear() ? 3 : 0;
    }

    @Override
    public int getScoreLabelNameResID() {
        return R.string.qk_challenge_arcade_status;
    }

    @Override
    public String getLogName() {
        return "quiz_category_arcades";
    }

    @Override
    public int getScoreTitleLabelNameResID() {
        return R.string.qk_pass;
    }

    @Override
    public String getScoreTitleValueString() {
        // Before any answer the label shows "-"; after that it shows the wrong-answer count.
        if (mUserChoicesCount == 0)
            return "-";
        else
            return String.valueOf(getBatsuQuestionsCount());
    }

    @Override
    public String getScoreValueString() {
        // Shows "-" before any answer, otherwise answered over total, such as "12/40" for 12
        // answers in a 40-question category.
        if (mUserChoicesCount == 0)
            return "-";
        else
            return String.format(Locale.JAPAN, "%d/%d", mUserChoicesCount, getQuestionsCount());
    }

    public int getUserChoicesCount() {
        return mUserChoicesCount;
    }

    public boolean isClear() {
        return getQuizCategory().getQuestionsCount() == mUserChoicesCount;
    }

    @Override
    public void reset() {
        mUserChoicesCount = 0;
        mMaruQuestionsCount = 0;
        mPassedTime = 0;
    }

    public void setParamForDebug() {
        // Puts progress one question short of clear: with 40 questions, 39 answered, 37 correct
        // and 100 ms passed.
        mUserChoicesCount = getQuizCategory().getQuestionsCount() - 1;
        mMaruQuestionsCount = getQuizCategory().getQuestionsCount() - 3;
        mPassedTime = 100L;
    }

    public ChallengeResult updateScore(ChallengeStatus status) {
        ChallengeResult result = new ChallengeResult();

        // The status holds full running totals, so these replace the stored values rather than add
        // to them.
        mUserChoicesCount = status.getUserChoicesCount();
        mMaruQuestionsCount = status.getMaruCount();
        mPassedTime = status.getTime();

        // Level is 5 only once every question is answered; the result is always marked as changed.
        result.setLevel(isClear() ? 5 : 0);
        result.setStatusChanged(true);

        return result;
    }
}
