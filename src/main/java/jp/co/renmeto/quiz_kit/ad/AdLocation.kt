/*
 * Plain holder bundling an enabled flag with an AdInfo and an AdSpot.
 */
package jp.co.renmeto.quiz_kit.ad

import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot

@Suppress("unused")
class AdLocation(val enabled: Boolean, val adSize: AdInfo, val adSpot: AdSpot)
