/*
 * Forwards each lifecycle callback to Ad. On create, start and resume, super runs first. On pause,
 * stop and destroy, Ad is told before super, so ad hooks run while the Activity has not yet left
 * its current state.
 */
package jp.co.renmeto.app_kit.ad

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * 広告表示を行うアクティビティクラス。onResumeなどのライフサイクルイベントをAdに通知するためのもの。
 */
open class AdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ad.activityOnCreate(this)
    }

    override fun onDestroy() {
        Ad.activityOnDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Ad.activityOnPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Ad.activityOnResume(this)
    }

    override fun onStart() {
        super.onStart()
        Ad.activityOnStart(this)
    }

    override fun onStop() {
        Ad.activityOnStop(this)
        super.onStop()
    }
}
