/*
 * Wraps an Ad Generation ADG banner in the app's AdView. The constructor sets the spot's location
 * ID, a frame size and a listener, then adds the ADG view as a child. The listener turns ADG
 * callbacks into notifyOnAdLoaded and notifyOnAdFailedToLoad calls. load and onResume start ADG,
 * onPause stops it, and onDestroy tears it down after the base class hook.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.util.U
import kotlin.math.ceil

/**
 * AdGenerationの広告を扱うためのクラス
 */
@SuppressLint("ViewConstructor")
class AdGenerationAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    val adg: ADG = ADG(activity)

    /**
     * Four width and height pairs map to ADG's preset frames. Any other pair, for example 336x280,
     * becomes a FREE frame of exactly that size.
     */
    private fun getAdSizeFromAdSpot(adInfo: AdInfo): ADG.AdFrameSize {
        return when {
            adInfo.height == 250 && adInfo.width == 300 -> {
                ADG.AdFrameSize.RECT
            }
            adInfo.height == 50 && adInfo.width == 320 -> {
                ADG.AdFrameSize.SP
            }
            adInfo.height == 90 && adInfo.width == 728 -> {
                ADG.AdFrameSize.TABLET
            }
            adInfo.height == 100 && adInfo.width == 320 -> {
                ADG.AdFrameSize.LARGE
            }
            else -> {
                ADG.AdFrameSize.FREE.setSize(adInfo.width, adInfo.height)
            }
        }
    }

    override fun load(activity: Activity) {
        adg.start()
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        adg.destroyAdView()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        adg.stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        adg.start()
    }


    init {
        adg.setLocationId(adSpot.environmentalSpotID)
        if (adSpot.adInfo.isAdaptive) {
            // Scale the ad so that its declared width fits the available width
            val scale = U.UI.shortSideDp.toFloat() / adSpot.adInfo.width.toFloat()
            // For example, a 320x50 spot on a 360 dp short side gives a scale of 1.125 and a frame
            // of 360 by ceil(56.25) = 57 dp. Rounding up keeps the frame from being shorter than
            // the scaled ad.
            adg.setAdFrameSize(
                ADG.AdFrameSize.FREE.setSize(
                    U.UI.shortSideDp,
                    ceil((adSpot.adInfo.height.toFloat() * scale).toDouble()).toInt()
                )
            )
            adg.setAdScale(scale)
        } else {
            adg.setAdFrameSize(getAdSizeFromAdSpot(adSpot.adInfo))
        }
        // This turns off ADG's own reload on visibility changes, so loading depends only on the
        // load, onPause and onResume calls.
        adg.setReloadWithVisibilityChanged(false)
        adg.setAdListener(object : ADGListener {
            override fun onReceiveAd() {
                this@AdGenerationAdView.notifyOnAdLoaded()
            }

            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode?) {
                val detailedCode = when(code) {
                    ADGConsts.ADGErrorCode.NEED_CONNECTION -> {
                        2
                    }
                    ADGConsts.ADGErrorCode.EXCEED_LIMIT -> {
                        1
                    }
                    else -> {
                        // Any other error, a null code included, starts ADG again before reporting
                        // detail code 4.
                        adg.start()
                        4
                    }
                }
                // A null code is reported with a fixed message in place of an enum name.
                this@AdGenerationAdView.notifyOnAdFailedToLoad(detailedCode, code?.name ?: "No error code error.")
            }
        })
        this@AdGenerationAdView.addAdView(adg)
    }
}
