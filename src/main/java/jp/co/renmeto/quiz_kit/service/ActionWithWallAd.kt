/*
 * Counts user actions to decide when an ad is due: the first after initialCount actions, then one
 * after every intervalCount actions once the previous ad has opened. The counters sit in the outer
 * object and are shared by all its Executors, while each Executor owns its own ad service; call
 * loadAdIfMet on each action, then showAdWithAction.
 */
package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.GR

class ActionWithWallAd(private val adSpot: AdSpot, val initialCount: Int, val intervalCount: Int) {

    private var isMetAd = false

    private var isFirstMet = true

    private var execCount = 0

    fun createExecutor(): Executor {
        return Executor()
    }

    fun updateIsMetAd() {
        if (isMetAd) {
            return
        }
        execCount++
        if (isFirstMet) {
            // With initialCount 3, calls one and two leave isMetAd false, and the third sets it
            // and resets execCount to 0; a count below 1 is never met.
            if (initialCount == execCount) {
                isFirstMet = false
                isMetAd = true
            } else {
                isMetAd = false
            }
        } else {
            isMetAd = intervalCount == execCount
        }
        if (isMetAd) {
            execCount = 0
        }
    }

    interface AdEventAction {
        fun onAdOpened()

        fun onNoAdAction()
    }

    inner class Executor {
        private var adWall: AdService? = null

        fun hasAd() = adSpot.adEnabled && isMetAd && adWall?.isReady() == true

        fun loadAdIfMet(activity: Activity) {
            if (!adSpot.adEnabled) {
                return
            }
            updateIsMetAd()
            if (isMetAd && adSpot.adEnabled && adWall == null) {
                adWall = adSpot.createAdService(activity)
                adWall?.load(activity)
            }
        }

        fun showAdWithAction(action: AdEventAction) {
            val adWall = adWall
            if (adWall == null) {
                action.onNoAdAction()
                return
            }
            if (adWall.isReady()) {
                GR.i().stopAllMusic()
                // The listener clears isMetAd when the ad opens, so counting starts again, and
                // then removes itself.
                this.adWall?.adListener = (object : AdListener() {
                    override fun onAdOpened() {
                        // 一度広告表示をしたらマークを外す
                        isMetAd = false
                        this@Executor.adWall?.adListener = null
                        action.onAdOpened()
                    }
                })
                this.adWall?.show()
            } else {
                action.onNoAdAction()
            }
        }
    }
}
