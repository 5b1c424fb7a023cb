/*
 * Builds the app settings screen by filling BaseSettingsFragment's addPreferences. Rows are added
 * in a fixed order: sound settings only when ResultSoundChecker reports no result sound, then the
 * handwriting category when the qk_settings_tegaki flag is set, then the app type's reset entry
 * when one is returned, then its debug settings in debuggable builds. The etc category, holding
 * the version row and the license link, comes last.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Intent
import android.content.pm.ApplicationInfo

import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.TextActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.feature.ResultSoundChecker
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel

/**
 * アプリ設定画面
 */
class AppSettingsFragment : BaseSettingsFragment() {

  private fun addEtcCategory(root: PreferenceScreen) {
    val menuList = PreferenceCategory(root.context)
    menuList.setTitle(R.string.qk_settings_etc)
    root.addPreference(menuList)

    // The version row is added before the license row, so it appears first in the category.
    this.addVersionPreference(menuList)

    menuList.addPreference(this.createLicensePreference(root))
  }

  private fun createLicensePreference(root: PreferenceScreen): PreferenceScreen {
    val preference = preferenceManager.createPreferenceScreen(root.context)
    preference.title = "License"
    // Tapping opens TextActivity with the title and license text passed as extras; returning true
    // marks the click as handled.
    preference.setOnPreferenceClickListener {
      val intent = Intent(
          this.activity,
          TextActivity::class.java
      )
      intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", "License")
      intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", buildLicenseText())
      startActivity(intent)
      true
    }
    return preference
  }

  private fun buildLicenseText(): String {
    var licenseText = getString(R.string.qk_settings_sound_copyright_text)

    if (resources.getBoolean(R.bool.qk_settings_tegaki)) {
      licenseText += "\n\n" + this.getString(R.string.qk_settings_kanji_stroke_font_copyright)
    }
    licenseText += "\n\n" + resources.getString(R.string.qk_settings_apache_licence_2_0)

    return licenseText
  }

  private fun addTegakiCategory(root: PreferenceScreen) {
    val tegakiPC = PreferenceCategory(root.context)
    tegakiPC.setTitle(R.string.qk_settings_tegaki_recognition)
    root.addPreference(tegakiPC)
    // 認識精度
    val level = ListPreference(root.context)
    // 設定項目のキー名
    level.key = TegakiRecognitionLevel::class.java.name
    // タイトル
    level.setTitle(R.string.qk_settings_tegaki_recognition_level)
    // The summary and the selected value both come from the currently stored level, so the list
    // opens on the saved choice.
    level.setSummary(TegakiRecognitionLevel.currentValue(root.context).resID)
    // ListPreferenceの設定
    level.value = TegakiRecognitionLevel.currentValue(root.context).toString()
    // entries and entryValues are parallel arrays: the label at index i is shown for the value at
    // index i.
    level.entries = TegakiRecognitionLevel.entryStrings(root.context).toTypedArray()
    // ListPreferenceのvalueと表示文言を設定する
    level.entryValues = TegakiRecognitionLevel.valueStrings().toTypedArray()
    // 認識遅延
    val latency = ListPreference(root.context)
    latency.key = TegakiRecognitionLatency.KEY
    latency.setTitle(R.string.qk_settings_tegaki_recognition_latency)

    val kit = QuizKit.getInstance()
    val model = kit.applicationInfo

    // Same pattern as the level list: the stored latency drives both the selected value and the
    // summary text.
    latency.value = TegakiRecognitionLatency.currentValue(root.context).toString()
    latency.summary = TegakiRecognitionLatency.currentValue(root.context).getName(root.context)
    latency.entries = TegakiRecognitionLatency.entryStrings(root.context).toTypedArray()
    // ListPreferenceのvalueと表示文言を設定する
    latency.entryValues = TegakiRecognitionLatency.valueStrings().toTypedArray()

    tegakiPC.addPreference(level)
    tegakiPC.addPreference(latency)
  }

  /**
   * バージョン情報の追加
   */
  private fun addVersionPreference(menuList: PreferenceCategory) {
    val version = preferenceManager.createPreferenceScreen(menuList.context)
    version.setTitle(R.string.qk_version_information)

    val appInfo = QuizKit.getInstance().applicationInfo

    version.summary =
        appInfo.getHumanReadbleVersionName(menuList.context, menuList.context.getString(R.string.qk_app_name))
    // Disabled, so the row only displays the version text and cannot be tapped.
    version.isEnabled = false
    menuList.addPreference(version)
  }

  override fun addPreferences(root: PreferenceScreen) {
    if (!ResultSoundChecker.hasResultSound()) {
      // Passing false keeps the manner-mode note out. Since this branch runs only without result
      // sound, the question-volume row inside addSoundSettings is not added here either.
      this.addSoundSettings(root, false)
    }
    // 手書き認識の設定
    if (resources.getBoolean(R.bool.qk_settings_tegaki)) {
      this.addTegakiCategory(root)
    }

    val kit = QuizKit.getInstance()
    val info = kit.applicationInfo

    // リセット項目
    val resetSettings = info.appType.createResetSettings(this, root)
    // createResetSettings may return null, in which case no reset row appears.
    if (resetSettings != null) {
      root.addPreference(resetSettings)
    }
    // デバッグ項目: デバッグビルド(debuggable)のみ
    if (root.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
      info.appType.createDebugSettings(this, root)
    }

    // Added last, so the etc category ends the screen.
    this.addEtcCategory(root)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
