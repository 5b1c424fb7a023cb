/*
 * Lists the background-music volume levels and stores the chosen one in the default
 * SharedPreferences as the constant's name, under a key equal to this enum's fully qualified class
 * name. currentValue reads it back and falls back to M when the stored text names no constant.
 * entryStrings and valueStrings return labels and stored names in declaration order, so the same
 * index refers to the same level.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum BGMSoundVolume {
    Off(0.00f, R.string.qk_settings_sound_off),
    S(0.25f, R.string.qk_settings_sound_s),
    M(0.50f, R.string.qk_settings_sound_m),
    L(1.00f, R.string.qk_settings_sound_l),
	;
    public static String KEY = BGMSoundVolume.class.getName();
    static final BGMSoundVolume sDefault = M;

    public static BGMSoundVolume currentValue(Context iContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(iContext);
        BGMSoundVolume selected;
        try {
            selected = BGMSoundVolume.valueOf(settings.getString( KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
        	selected = sDefault;
        }
        return selected;
    }

    public static String[] entryStrings(Context iContext) {
        String[] names = new String[values().length];
        int aIndex = 0;
        for (BGMSoundVolume volume : values()) {
            names[aIndex++] = iContext.getString(volume.getNameResID());
        }
        return names;
    }

    public static String[] valueStrings() {
        String[] values = new String[values().length];
        int aIndex = 0;
        for (BGMSoundVolume volume : values()) {
            values[aIndex++] = volume.toString();
        }
        return values;
    }

    float mVolume;
    int mNameResID;

    private BGMSoundVolume(float aVolume, int aNameResID) {
        mVolume = aVolume;
        mNameResID = aNameResID;
    }

    public int getNameResID() {
        return mNameResID;
    }

    public float getVolume() {
        return mVolume;
    }
    
    /**
     * True for S, M and L and false only for Off, since the 0.2 threshold sits between 0.00 and
     * 0.25.
     */
    public boolean isVolumeOn() {
    	return mVolume >= 0.2f;
    }
}
