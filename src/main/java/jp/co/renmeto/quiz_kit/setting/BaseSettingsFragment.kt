/*
 * Base for preference screens built in code. onCreatePreferences creates an empty screen, lets the
 * subclass fill it through addPreferences, then installs it. A shared-preferences change listener
 * is registered in onResume and removed in onPause, so changes reach it only while the screen is
 * resumed. On each change it refreshes the summary of the matching row, runs sound-related calls
 * for the sound keys, then forwards the change to every SettingChangeListener whose key matches.
 * addSoundSettings supplies the sound switch and volume lists that subclasses reuse.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat

import java.util.ArrayList

import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.ResultSoundChecker
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.TextSpeechRecognitionLevel
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.study.ClickLocker

abstract class BaseSettingsFragment : PreferenceFragmentCompat() {
  /** 多重クリック防止のためのロッカー  */
  private val _clickLocker = ClickLocker()

  /**
   * The lambda reads listeners only when invoked, which is after construction, so declaring that
   * list further down is fine.
   */
  private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
    val context = this@BaseSettingsFragment.activity
    // Without an attached activity, or with no key (the preferences were cleared), the built-in
    // handling is skipped, but registered listeners are still notified.
    if (context != null && key != null) {
      // Null when the changed key has no row on this screen; every branch below then does nothing
      // for that key.
      val preference = findPreference<Preference>(key)
      // Keys not listed here get no built-in handling and go only through the listener loop below.
      when (key) {
        TegakiRecognitionLevel.KEY -> {
          if (preference != null) {
            preference.setSummary(TegakiRecognitionLevel.currentValue(context).resID)
          }
        }
        TegakiRecognitionLatency.KEY -> {
          if (preference != null) {
            preference.summary = TegakiRecognitionLatency.currentValue(context).getName(context)
          }
        }
        TextSpeechRecognitionLevel.KEY -> {
          if (preference != null) {
            preference.setSummary(TextSpeechRecognitionLevel.currentValue(context).resID)
          }
        }
        BGMSoundVolume.KEY -> {
          if (preference != null) {
            val volume = BGMSoundVolume.currentValue(context)
            // 選択された状態のテキストを表示させる
            preference.setSummary(volume.nameResID)
            // 現在流れているBGMの音量を即座に変更する && BGMを即座に再生する
            GR.i().updateVolume(context)
            GR.i().stopBGM()
            GR.i().playStudyBGM(context)
          }
        }
        "GR#isSoundOn" -> {
          if (preference != null) {
            // The key matches the literal given in createSoundSwitchPreference, so the cast
            // targets that switch and its checked state is passed on.
            GR.i().setIsSoundOn(context, (preference as SwitchPreferenceCompat).isChecked)
            // BGMを即座に再生する
            GR.i().stopBGM()
            GR.i().playStudyBGM(context)
          }
        }
        SESoundVolume.KEY -> {
          if (preference != null) {
            val volume = SESoundVolume.currentValue(context)
            // 選択された状態のテキストを表示させる
            preference.setSummary(volume.nameResID)
            // 現在流れているSEの音量を即座に変更する && SEを1回流す
            GR.i().oggSoundPlayer.updateVolume(context)
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
          }
        }
        QuestionSoundVolume.KEY -> {
          if (preference != null) {
            val volume = QuestionSoundVolume.currentValue(context)
            // 選択された状態のテキストを表示させる
            preference.setSummary(volume.nameResID)
            // 問題音の音量を即座に変更する && サンプル音を1回流す
            GR.i().updateVolume(context)
            GR.i().play(context, R.raw.qk_sample_sound)
          }
        }
      }
    }
    // 登録済みの設定リスナに変更を通知する
    for (listener in listeners) {
      // listener.key is non-null, so a null key (cleared preferences) never matches. A listener is
      // also skipped when its key has no row on this screen.
      if (key == listener.key) {
        (findPreference<Preference>(key))?.let {
          listener.syncPreference(sharedPreferences, it)
        }
      }
    }
  }

  /** 設定変更リスナ一覧  */
  private val listeners: MutableList<SettingChangeListener> = ArrayList()

  /** 設定変更を受け取るリスナ */
  interface SettingChangeListener {
    /** 対応する[SharedPreferences]のキー名を取得する  */
    val key: String

    /**
     * 設定値を更新する
     * @param preferences 設定値
     * @param preference UI上でユーザによる設定変更が発生したもの
     */
    fun syncPreference(preferences: SharedPreferences, preference: Preference)
  }

  /**
   * BGM音量設定リストの生成
   * @param context コンテキスト
   * @return ListPreference
   */
  private fun createBgmVolumePreference(context: Context): ListPreference {
    // リスト生成
    val listPreference = ListPreference(context)
    // 設定項目のキー名
    listPreference.key = BGMSoundVolume::class.java.name
    // タイトル
    listPreference.setTitle(R.string.qk_settings_sound_bgm)
    // 現在の音量をサマリに表示する
    val volume = BGMSoundVolume.currentValue(context)
    // The summary shows the stored volume's name, and the value is its toString() form.
    // ListPreference selects an entry by finding that value in entryValues, so both must use the
    // same string form.
    listPreference.setSummary(volume.nameResID)
    // ListPreferenceの設定
    listPreference.value = BGMSoundVolume.currentValue(context).toString()
    // entries hold the labels and entryValues the stored strings, matched index by index.
    listPreference.entries = BGMSoundVolume.entryStrings(context)
    // ListPreferenceのvalueと表示文言を設定する
    listPreference.entryValues = BGMSoundVolume.valueStrings()

    return listPreference
  }

  /**
   * 問題音の音量設定リストの生成
   * @param context コンテキスト
   * @return ListPreference
   */
  private fun createQuestionVolumePreference(context: Context): ListPreference {
    // リスト生成
    val listPreference = ListPreference(context)
    // 設定項目のキー名
    listPreference.key = QuestionSoundVolume::class.java.name
    // タイトル
    listPreference.setTitle(R.string.qk_settings_sound_question)
    // 現在の音量をサマリに表示する
    val volume = QuestionSoundVolume.currentValue(context)
    // Same construction as the BGM list, using the question-volume type.
    listPreference.setSummary(volume.nameResID)
    // ListPreferenceの設定
    listPreference.value = QuestionSoundVolume.currentValue(context).toString()
    listPreference.entries = QuestionSoundVolume.entryStrings(context)
    // ListPreferenceのvalueと表示文言を設定する
    listPreference.entryValues = QuestionSoundVolume.valueStrings()

    return listPreference
  }

  /**
   * SE音量設定リストの生成
   * @param context コンテキスト
   * @return ListPreference
   */
  private fun createSeVolumePreference(context: Context): ListPreference {
    // リスト生成
    val listPreference = ListPreference(context)
    // 設定項目のキー名
    listPreference.key = SESoundVolume::class.java.name
    // タイトル
    listPreference.setTitle(R.string.qk_settings_sound_se)
    // 現在の音量をサマリに表示する
    val volume = SESoundVolume.currentValue(context)
    // Same construction again, for sound-effect volume.
    listPreference.setSummary(volume.nameResID)
    // ListPreferenceの設定
    listPreference.value = SESoundVolume.currentValue(context).toString()
    listPreference.entries = SESoundVolume.entryStrings(context)
    // ListPreferenceのvalueと表示文言を設定する
    listPreference.entryValues = SESoundVolume.valueStrings()

    return listPreference
  }

  /**
   * 音のON/OFF設定を生成する
   * @param context コンテキスト
   * @return SwitchPreferenceCompat
   */
  private fun createSoundSwitchPreference(context: Context): SwitchPreferenceCompat {
    // The change listener matches on this literal key to apply the switch state.
    val switchPreferenceCompat = SwitchPreferenceCompat(context)
    switchPreferenceCompat.key = "GR#isSoundOn"
    switchPreferenceCompat.setTitle(R.string.qk_setting_sound)
    switchPreferenceCompat.isChecked = GR.i().isSoundOn
    switchPreferenceCompat.setSwitchTextOn(R.string.qk_settings_sound_on)
    switchPreferenceCompat.setSwitchTextOff(R.string.qk_settings_sound_off)

    return switchPreferenceCompat
  }

  /**
   * サウンド設定を追加する
   * @param root ルート
   * @param whenAddSection マナーモードについての説明を追加するか
   */
  protected fun addSoundSettings(root: PreferenceScreen, whenAddSection: Boolean) {
    // Two categories are added in order: the on/off switch first, then the volume lists.
    val soundOnOffPreferenceCategory = PreferenceCategory(root.context)
    soundOnOffPreferenceCategory.setTitle(R.string.qk_setting_sound_setting_sound_onoff)
    root.addPreference(soundOnOffPreferenceCategory)
    soundOnOffPreferenceCategory.addPreference(this.createSoundSwitchPreference(root.context))

    val preferenceCategory = PreferenceCategory(root.context)
    preferenceCategory.setTitle(R.string.qk_setting_sound_setting_sound_volume)
    root.addPreference(preferenceCategory)
    preferenceCategory.addPreference(this.createBgmVolumePreference(root.context))
    preferenceCategory.addPreference(this.createSeVolumePreference(root.context))

    // The question-volume row exists only when result sound is present. AppSettingsFragment calls
    // this only when it is absent, so there the row appears only if both checks disagree;
    // SoundSettingsFragment can show it.
    if (ResultSoundChecker.hasResultSound()) {
      // 問題音の音量調整
      preferenceCategory.addPreference(this.createQuestionVolumePreference(root.context))
    }

    // The note is added only when requested and the string resource is non-empty, so a blank
    // resource hides it. It is a disabled row that shows the text as its summary.
    if (whenAddSection && AppUtils.isNotEmpty(root.context.getString(R.string.qk_settings_sound_abount_manner_mode))) {
      // マナーモードについての説明を追加
      val document = preferenceManager.createPreferenceScreen(root.context)
      document.setSummary(R.string.qk_settings_sound_abount_manner_mode)
      document.isEnabled = false

      root.addPreference(document)
    }
  }

  /**
   * 多重クリック防止のためのロッカーを取得する。
   * @return ロッカー
   */
  val clickLocker: ClickLocker
    get() = _clickLocker

  /**
   * The screen is assigned only after addPreferences has filled it, so subclasses build into a
   * screen not yet installed.
   */
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    val screen = preferenceManager.createPreferenceScreen(preferenceManager.context)
    this.addPreferences(screen)
    preferenceScreen = screen
  }

  /**
   * 設定項目を追加する
   * @param root ルート
   */
  protected abstract fun addPreferences(root: PreferenceScreen)

  override fun onPause() {
    super.onPause()
    // 変更リスナー
    preferenceScreen.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
  }

  override fun onResume() {
    super.onResume()
    // 変更リスナー
    preferenceScreen.sharedPreferences!!.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

    // 多重クリック防止のロックを解除する。
    _clickLocker.unlock()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
