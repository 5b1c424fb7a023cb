/*
 * Grades an answer as ○, △ or ×, with a fourth kind for a timed-out answer, and converts between
 * grades, CSV text and stored integers.
 */
package jp.co.renmeto.quiz_kit.model.question;

public enum AnswerKind {
    /**
     * TIMEOVER shares the romaji "batsu" with BATSU, so any lookup by romaji treats a timeout like
     * a wrong answer.
     */
    MARU(0,"maru"),SANKAKU(1,"sankaku"),BATSU(2,"batsu"),TIMEOVER(3,"batsu");
    /**
     * 答えはCSVで 0:○，1:△, 2:×
     */
    private int mIntValue;
    private String mRomajiValue;
    AnswerKind(int intValue, String romajiValue) {
        mIntValue = intValue;
        mRomajiValue = romajiValue;
    }
    /**
     * Any text other than ○ or △, including an empty string, maps to BATSU; a null argument throws
     * NullPointerException.
     */
    public static AnswerKind createFromCSVString(String string){
        if (string.equals("○")){
            return MARU;
        }else if (string.equals("△")){
            return SANKAKU;
        }else {
            return BATSU;
        }
    }
    public int getIntValue() {
        return mIntValue;
    }
    public String getRomajiValue(){ return mRomajiValue;}
    /**
     * This overloads the enum's own valueOf(String); any integer outside 0 to 2, such as 3 or -1,
     * maps to TIMEOVER.
     */
    public static AnswerKind valueOf(int i) {
        if (MARU.getIntValue() == i){
            return MARU;
        }else if (SANKAKU.getIntValue() == i){
            return SANKAKU;
        }else if (BATSU.getIntValue() == i){
            return BATSU;
        }else{
            return TIMEOVER;
        }
    }
}
