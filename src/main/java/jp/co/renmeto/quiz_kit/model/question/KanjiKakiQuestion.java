/*
 * Holds a kanji writing question with extra kanji details from CSV columns 36 to 40. It also holds
 * the furigana shown over the hole marked ● in the description. anaIchi must be set before
 * initFurigana runs, because the plain furigana case places the furigana at the hole.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.util.U;

public class KanjiKakiQuestion extends Question {
    /**
     * Index of the first ● in the description, or -1 when there is none; it is set once at
     * construction.
     */
    public final int anaIchi;
    private String mKunyomi = "";
    private String mOnyomi = "";
    private int mKakusu = 0;
    private String mBusyu = "";
    private String mJyukugo = "";
    public String furigana;
    public int furiganaLocation; // アナの位置 文字数単位
    public int furiganaLength; // アナの長さ（何個の文字数にまたがるか）

    /**
     * Leaves all furigana fields at their Java defaults, so furigana stays null here.
     */
    public KanjiKakiQuestion() {
        anaIchi = 0;
    }

    public String getBusyu() {
        return mBusyu;
    }

    public String getJyukugo() {
        return mJyukugo;
    }

    public int getKakusu() {
        return mKakusu;
    }

    public String getKunyomi() {
        return mKunyomi;
    }

    public String getOnyomi() {
        return mOnyomi;
    }

    /**
     * Reads the second description field as either plain furigana or "furigana_location-length",
     * for example "かんじ_0-2" gives furigana "かんじ", location 0 and length 2.
     */
    protected void initFurigana(){
        // フリガナも足りないケースある
        if (AppUtils.isEmpty(mDescription2)){
            furigana = "";
            // Location -1 marks that there is no furigana to place.
            furiganaLocation = -1;
            furiganaLength = 0;
            return;
        }
        int underbarIndex = mDescription2.indexOf("_");
        if (underbarIndex == -1) {
            // フリガナ全部
            furigana = mDescription2;
            // Plain furigana sits over the hole alone, for example "かん" with ● at index 3 gives
            // location 3 and length 1.
            furiganaLocation = anaIchi;
            furiganaLength = 1;
        } else {
            // フリガナ一部
            furigana = mDescription2.substring(0, underbarIndex);
            if (mDescription2.length() > underbarIndex) {
                String[] nums = getDescription2().substring(underbarIndex + 1).split("-");
                // A suffix that is not two hyphen-joined parts, such as "かんじ_3" or a trailing
                // underscore, spans the whole furigana from 0.
                if (nums.length != 2) {
                    furiganaLocation = 0;
                    furiganaLength = furigana.length();
                } else {
                    // Non-numeric parts make Integer.valueOf throw NumberFormatException, which is
                    // not caught here.
                    furiganaLocation = Integer.valueOf(nums[0]);
                    furiganaLength = Integer.valueOf(nums[1]);
                }
            } else {
                furiganaLocation = 0;
                furiganaLength = furigana.length();
            }
        }
    }

    public KanjiKakiQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
        mKunyomi = U.getOrEmpty(questionCSVArray, 36);
        mOnyomi = U.getOrEmpty(questionCSVArray, 37);
        try {
            // An empty or non-numeric stroke column falls back to 0 instead of failing
            // construction.
            mKakusu = Integer.parseInt(U.getOrEmpty(questionCSVArray, 38));
        }catch (NumberFormatException e){
            mKakusu = 0;
        }
        mJyukugo = U.getOrEmpty(questionCSVArray, 39);
        mBusyu = U.getOrEmpty(questionCSVArray, 40);
        anaIchi = this.mDescription.indexOf("●");
        // Must follow the anaIchi assignment, which the underscore-free branch reads.
        initFurigana();
    }
}
