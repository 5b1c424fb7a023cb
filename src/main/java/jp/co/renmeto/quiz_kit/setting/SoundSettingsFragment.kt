/*
 * Sound-only settings screen that fills the base screen through addSoundSettings, including the
 * manner-mode note.
 */
package jp.co.renmeto.quiz_kit.setting

import androidx.preference.PreferenceScreen

class SoundSettingsFragment : BaseSettingsFragment() {
    override fun addPreferences(root: PreferenceScreen) {
        this.addSoundSettings(root, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
