/*
 * Keeps the survival mode's high-score table for one quiz category and exposes the top entry as
 * the category's displayed score, title and record level. The constructor fills the table with
 * five zero-point placeholder slots. updateRanking takes a finished challenge's status, inserts a
 * score that qualifies, re-sorts by descending points and drops the lowest entry, so the table
 * keeps its length. Serialization stores only the table. The getters read index 0 and the last
 * index, so they rely on a non-empty table sorted highest first.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;

/**
 * サバイバルモード
 */
public class QuizCategorySurvival extends QuizCategoryParam implements Serializable
{
    private static final long serialVersionUID = 4117997461606625652L;

    /**
     * Ordered from highest to lowest point; zero-point placeholders fill the unused slots.
     */
    List<SurvivalRanking> mRankings = new ArrayList<SurvivalRanking>();

    public QuizCategorySurvival()
    {
        for (int i = 0; i < 5; i++)
        {
            mRankings.add(SurvivalRanking.createInvalidSurvivalRanking());
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream is)
            throws IOException, ClassNotFoundException
    {
        ObjectInputStream.GetField fields = is.readFields();

        // Reads the table by field name; if the stream has no such field, the default null is
        // used.
        Object rankings = fields.get("mRankings", null);
        AppUtils.cast(rankings);
        mRankings = (List<SurvivalRanking>) rankings;
    }

    private void writeObject(ObjectOutputStream os)
            throws IOException
    {
        ObjectOutputStream.PutField field = os.putFields();

        field.put("mRankings", mRankings);

        os.writeFields();
    }

    @Override
    public Class<? extends ChallengeActivity> getChallengeActivityClass()
    {
        return SurvivalChallengeActivity.class;
    }

    @Override
    public int getChallengedQuestionsCount()
    {
        return getQuizCategory().getChallengedQuestionsCount();
    }

    @Override
    public int getClearedQuestionsCount()
    {
        return getQuizCategory().getClearedQuestionsCount();
    }

    /**
     * Builds a key of the form <package>.<appID>.survival.point.<categoryID>, so each category's
     * survival score has its own ID.
     */
    public String getGameCenterID(String packageName)
    {
        return String.format("%s.%s.survival.point.%s",
                packageName,
                QuizKit.getInstance().getApplicationInfo().getID(),
                getQuizCategory().getID());
    }

    @Override
    public String getIntentSerialIDName()
    {
        return "";
    }

    @Override
    public String getLogName()
    {
        return "quiz_category_survivals";
    }

    /**
     * The last slot holds the lowest score because updateRanking keeps the list sorted in
     * descending order; an empty list counts as zero.
     */
    public long getMinRankingPoint()
    {
        if (mRankings.size() == 0)
        {
            return 0;
        }

        return mRankings.get(mRankings.size() - 1).getPoint();
    }

    @Override
    public int getNameResID()
    {
        return R.string.qk_survival_challenge;
    }

    @Override
    public int getQuestionsCount()
    {
        return getQuizCategory().getQuestionsCount();
    }

    @Override
    public int getRecordLevel()
    {
        return mRankings.get(0).getRecordLevel();
    }

    @Override
    public int getScoreLabelNameResID()
    {
        return R.string.qk_high_score;
    }

    @Override
    public int getScoreTitleLabelNameResID()
    {
        return R.string.qk_challenge_survival_title;
    }

    @Override
    public String getScoreTitleValueString()
    {
        return mRankings.get(0).getName();
    }

    @Override
    public String getScoreValueString()
    {
        return mRankings.get(0).getPointString();
    }

    public List<SurvivalRanking> getRankings()
    {
        return mRankings;
    }

    @Override
    public void reset()
    {
        // nop
    }

    /**
     * Compares the finished challenge's points with the table. Zero points, or fewer points than
     * the lowest entry, return a result that is not cleared, with index -1 and level 0. Otherwise
     * the index is the first slot whose point does not exceed the new score. For example, with
     * points 500000, 300000, 0, 0, 0 and a score of 120000, the index is 2, the table becomes
     * 500000, 300000, 120000, 0, 0, and the result is cleared with level 5.
     */
    public ChallengeResult updateRanking(ChallengeStatus status)
    {
        ChallengeResult result = new ChallengeResult();

        result.setNewRankingIndex(-1);

        result.setLevel(0);
        result.setScore(status.getPoint());

        if (status.getPoint() == 0)
        {
            return result;
        }
        else if (getMinRankingPoint() > status.getPoint())
        {
            return result;
        }
        // 自分がランキングの何番目に当たるか
        for (int i = 0; i < mRankings.size(); i++)
        {
            if (status.getPoint() >= mRankings.get(i).getPoint())
            {
                result.setNewRankingIndex(i);
                break;
            }
        }
        // 追加してポイントの降順に並べ，最下位を落とす
        mRankings.add(new SurvivalRanking(status));
        Collections.sort(mRankings, new Comparator<SurvivalRanking>()
        {
            @Override
            public int compare(SurvivalRanking o1, SurvivalRanking o2)
            {
                if (o1.mPoint > o2.mPoint)
                {
                    return -1;
                }
                else if (o1.mPoint == o2.mPoint)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
        });
        mRankings.remove(mRankings.size() - 1);

        result.setClear(result.getNewRankingIndex() != -1);
        result.setLevel(result.isClear() ? 5 : 0);
        result.setNewRecordTime(result.isClear());
        result.setStatusChanged(result.isClear());

        return result;
    }
}
