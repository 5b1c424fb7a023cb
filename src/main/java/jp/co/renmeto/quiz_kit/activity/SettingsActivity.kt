/*
 * Settings screen built on AppCompatActivity directly, repeating CommonActivity's full-screen
 * window setup, toolbar and up navigation without ads. The layout comes from an intent extra,
 * defaulting to qk_settings_app, and the two companion launchers choose the general or sound
 * layout. Music is stopped on pause and study BGM is played on every resume.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR

/**
 * アプリケーションの設定画面
 */

class SettingsActivity : AppCompatActivity() {

    private fun setupWindow() {
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        volumeControlStream = AudioManager.STREAM_MUSIC

        setupWindow()
        // Whichever layout is chosen must contain qk_toolbar, which is looked up right after.
        setContentView(intent.getIntExtra(KEY_LAYOUT_RESOURCE, R.layout.qk_settings_app))

        findViewById<Toolbar>(R.id.qk_toolbar).also {
            setSupportActionBar(it)
            // Set on the toolbar after it becomes the action bar, so every layout shows the same
            // title.
            it.title = getString(R.string.qk_settings)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Music is stopped before super.onPause runs.
        GR.i().stopAllMusic()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        GR.i().playStudyBGM(applicationContext)
    }

    companion object {
        private val KEY_LAYOUT_RESOURCE = "SettingsActivityLayoutResID"

        // SettingsActivityを起動するための定形処理.
        fun launchSettings(activity: Activity) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra(KEY_LAYOUT_RESOURCE, R.layout.qk_settings_app)
            activity.startActivity(intent)
        }

        /**
         * Same launch as launchSettings but with the sound settings layout.
         */
        fun launchSoundSettings(activity: Activity) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra(KEY_LAYOUT_RESOURCE, R.layout.qk_settings_sound)
            activity.startActivity(intent)
        }
    }
}
