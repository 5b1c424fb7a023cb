/*
 * Lists the sound-effect volume levels, stored in the default SharedPreferences as the constant's
 * name under this enum's fully qualified class name. currentValue falls back to M when the stored
 * text names no constant. entryStrings and valueStrings build labels and stored names in
 * declaration order, so matching indexes refer to the same level.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum SESoundVolume {
    Off(0.00f, R.string.qk_settings_sound_off),
    /**
     * S and M are lower here than in the BGM and question enums, at 0.20 and 0.40 instead of 0.25
     * and 0.50; Off and L match.
     */
    S(0.20f, R.string.qk_settings_sound_s),
    M(0.40f, R.string.qk_settings_sound_m),
    L(1.00f, R.string.qk_settings_sound_l),
	;
    public static String KEY = SESoundVolume.class.getName();
    static final SESoundVolume sDefault = M;

    public static SESoundVolume currentValue(Context iContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(iContext);
        SESoundVolume selected;
        try {
            selected = SESoundVolume.valueOf(settings.getString( KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
        	selected = sDefault;
        }
        return selected;
    }

    public static String[] entryStrings(Context iContext) {
        String[] names = new String[values().length];
        int aIndex = 0;
        for (SESoundVolume volume : values()) {
            names[aIndex++] = iContext.getString(volume.getNameResID());
        }
        return names;
    }

    public static String[] valueStrings() {
        String[] values = new String[values().length];
        int aIndex = 0;
        for (SESoundVolume volume : values()) {
            values[aIndex++] = volume.toString();
        }
        return values;
    }

    float mVolume;
    int mNameResID;

    private SESoundVolume(float aVolume, int aNameResID) {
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
