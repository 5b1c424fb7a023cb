/*
 * Lists the question-sound volume levels, stored in the default SharedPreferences as the
 * constant's name under this enum's fully qualified class name. currentValue falls back to L when
 * the stored text names no constant. entryStrings and valueStrings build labels and stored names
 * in declaration order, so index i of one matches index i of the other.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum QuestionSoundVolume {
    Off(0.00f, R.string.qk_settings_sound_off),
    S(0.25f, R.string.qk_settings_sound_s),
    M(0.50f, R.string.qk_settings_sound_m),
    L(1.00f, R.string.qk_settings_sound_l),
	;
    public static String KEY = QuestionSoundVolume.class.getName();
    static final QuestionSoundVolume sDefault = L;

    public static QuestionSoundVolume currentValue(Context iContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(iContext);
        QuestionSoundVolume selected;
        try {
            // getString returns the default name when the key is absent, so valueOf sees L on
            // first run. A stored name that matches no constant throws IllegalArgumentException
            // and is replaced by L.
            selected = QuestionSoundVolume.valueOf(settings.getString( KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
        	selected = sDefault;
        }
        return selected;
    }

    public static String[] entryStrings(Context iContext) {
        String[] names = new String[values().length];
        int aIndex = 0;
        for (QuestionSoundVolume volume : values()) {
            names[aIndex++] = iContext.getString(volume.getNameResID());
        }
        return names;
    }

    public static String[] valueStrings() {
        String[] values = new String[values().length];
        int aIndex = 0;
        for (QuestionSoundVolume volume : values()) {
            values[aIndex++] = volume.toString();
        }
        return values;
    }

    float mVolume;
    int mNameResID;

    private QuestionSoundVolume(float aVolume, int aNameResID) {
        mVolume = aVolume;
        mNameResID = aNameResID;
    }

    public int getNameResID() {
        return mNameResID;
    }

    public float getVolume() {
        return mVolume;
    }
}
