/*
 * Turns a Chinese phrase into HTML by pairing each slash-separated part of three CSV fields:
 * Chinese text, katakana and pinyin. The result is built on first access and cached, and the plain
 * extra description is hidden because its content is already inside the generated HTML.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.Locale;

public class ChineseQuestion extends Question {
    private String mGeneratedDescription;
    public ChineseQuestion(String[] questionCSVArray) {
        super(questionCSVArray);
    }

    private void buildGeneratedDescription(){
        // The cached HTML is built once; the fields it reads are not re-checked on later calls.
        if (mGeneratedDescription != null) {
            return;
        }
        String[] chineseArray = mDescription.split("/");
        String[] kanaArray = mExtraDescription.split("/");
        String[] pinyinArray = mDescription2.split("/");
        // For example, "你好/谢谢" with "ニーハオ/シエシエ" and "nǐhǎo/xièxie" gives two parts; String.split
        // drops trailing empty strings, so "a/b/" counts as two parts.
        if (chineseArray.length == kanaArray.length && chineseArray.length == pinyinArray.length){
            StringBuilder builder = new StringBuilder();
            for (int i=0; i < chineseArray.length; i++){
                builder.append(String.format(Locale.CHINESE, "<div class='chukaiwa_parts'><div class='chukaiwa_katakana'>%s</div><div class='chukaiwa_chinese'>%s</div><div class='chukaiwa_pinyin'>%s</div></div>",kanaArray[i],chineseArray[i],pinyinArray[i]));
            }
            mGeneratedDescription = builder.toString();
        } else {
            // When the counts differ, the result is a red warning div giving the three counts and
            // then the raw fields, not the parts.
            mGeneratedDescription = String.format(Locale.CHINESE, "<div style='color:red;'>パーツの数が一致しません。中国語:%d, カタカナ:%d, ピンイン%d</div><div>%s %s %s</div>", chineseArray.length,kanaArray.length,  pinyinArray.length, mDescription, mExtraDescription, mDescription2);
        }
    }
    @Override
    public String getDescription() {
        buildGeneratedDescription();
        return mGeneratedDescription;
    }
    @Override
    public String getDescriptionAnswer() {
        buildGeneratedDescription();
        // Returns the raw answer field; the build call only fills the description cache.
        return mDescriptionAnswer;
    }
    @Override
    public String getExtraDescription() {
        // 中国語向けのクイズでは，一つのカラムに三つの情報が入っているので
        return "";
    }
}
