/*
 * Stores one survival score entry: the correct-answer count, the answers given and the points,
 * which are serialized the default way. A display level and a record level are derived from the
 * points in the constructor and again after deserialization. Both are transient and would
 * otherwise read as zero.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;

// ランキング
public class SurvivalRanking implements Serializable
{
    private static final long serialVersionUID = 7848949914693477280L;

    /**
     * Upper bounds for levels. The level is one more than the index of the first bound above the
     * points, so 600000 points gives level 4, and 6500000 or more gives 12.
     */
    static final long[] POINT_INDEXES = new long[]
            { 100000, 250000, 500000, 800000, 1100000, 1500000, 2300000, 3000000, 4000000, 5500000,
                    6500000 };
    int mMaruCount;
    int mUserChoicesCount;
    long mPoint;

    // level: 0: 非表示，1-12: １-１２
    transient int mLevel;

    // レコードレベル 0-3
    transient int mRecordLevel;

    /**
     * A zero-point entry gets level 0, shows "-" for both name and points, and reports isValid as
     * false.
     */
    public static SurvivalRanking createInvalidSurvivalRanking()
    {
        return new SurvivalRanking(0, 0, 0);
    }

    public SurvivalRanking(ChallengeStatus status)
    {
        this(status.getMaruCount(), status.getUserChoicesCount(), status.getPoint());
    }

    public SurvivalRanking(int maruCount, int userChoicesCount, long point)
    {
        mMaruCount = maruCount;
        mUserChoicesCount = userChoicesCount;
        mPoint = point;

        commonInit();
    }

    private void commonInit()
    {
        setLevelOnInit();
        setRecordLevelOnInit();
    }

    private void readObject(ObjectInputStream is)
            throws IOException, ClassNotFoundException
    {
        // Restores the three stored fields before commonInit recomputes the transient levels from
        // them.
        is.defaultReadObject();

        commonInit();
    }

    private void setLevelOnInit()
    {
        mLevel = 0;

        if (mPoint == 0)
        {
            ;
        }
        else
        {
            for (int i = 0; i < POINT_INDEXES.length; i++)
            {
                if (mPoint < POINT_INDEXES[i])
                {
                    mLevel = i + 1;
                    break;
                }
            }
            if (mLevel == 0)
            {
                mLevel = POINT_INDEXES.length + 1;
            }
        }
    }

    private void setRecordLevelOnInit()
    {
        if (mPoint < 30000)
        {
            mRecordLevel = 0;
        }
        else if (mPoint < 100000)
        {
            mRecordLevel = 1;
        }
        else if (mPoint < 1000000)
        {
            mRecordLevel = 2;
        }
        else
        {
            mRecordLevel = 3;
        }
    }

    private void writeObject(ObjectOutputStream os)
            throws IOException
    {
        os.defaultWriteObject();
    }

    public int getLevel()
    {
        return mLevel;
    }

    public int getMaruCount()
    {
        return mMaruCount;
    }

    public String getName()
    {
        if (mLevel == 0)
        {
            return "-";
        }
        // The name array must hold an entry for each level up to the highest reached, at most
        // twelve.
        return QuizKit.getInstance().getApplicationInfo().getRankingNames()[mLevel - 1];
    }

    public long getPoint()
    {
        return mPoint;
    }

    public String getPointString()
    {
        // Plain decimal digits without grouping separators; zero shows as "-".
        return mPoint == 0 ? "-" : String.format(Locale.JAPAN, "%d", mPoint);
    }

    public int getRecordLevel()
    {
        return mRecordLevel;
    }

    public int getUserChoicesCount()
    {
        return mUserChoicesCount;
    }

    public boolean isValid()
    {
        return mPoint > 0;
    }
}
