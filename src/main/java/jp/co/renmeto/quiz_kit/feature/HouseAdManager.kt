/*
 * Keeps an in-memory list of house ads built from a string-array resource, leaving out the entry
 * whose app ID equals the running app's bundle ID. loadHouseAdApps fills the shared list and must
 * run before filterHouseAdApps or showHouseAdDialog, since those only read it. Filtering returns a
 * new list, and the dialog path hands one Alert or All ad to HouseAdAlertDialog.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.dialog.HouseAdAlertDialog

object HouseAdManager {
    /**
     * Only loadHouseAdApps appends to this list, and nothing here clears it.
     */
    private val houseAdApps: ArrayList<HouseAd> = ArrayList()

    /**
     * 広告データを読み込んで設定
     */
    @JvmStatic
    fun loadHouseAdApps(context: Context) {
        val houseAdEntries = context.resources.getStringArray(R.array.qk_feature_house_ad)
        for (houseAdEntry in houseAdEntries) {
            val houseAd = HouseAd(context, houseAdEntry)
            //自分のアプリ以外を追加
            if (houseAd.appId != QuizKit.getInstance().applicationInfo.bundleID) {
                houseAdApps.add(HouseAd(context, houseAdEntry))
            }
        }
    }

    /**
     * 対象のタイプのハウス広告を返す
     */
    @JvmStatic
    fun filterHouseAdApps(type: HouseAdType, studyObjectId: String, onTop: Boolean): ArrayList<HouseAd> {
        return ArrayList<HouseAd>(houseAdApps.filter {
            (it.type == type || it.type == HouseAdType.All) &&
            matchesStudyObject(it, studyObjectId) &&
            it.onTop == onTop
        })
    }

    /**
     * 対象のstudyObjectが設定されているかどうか判定
     */
    fun matchesStudyObject(houseAd: HouseAd, studyObjectId: String): Boolean {
        // The ID "study" matches everything: ids ["study"] match any studyObjectId, while ["math"]
        // matches only "math".
        return houseAd.studyObjectIds.contains("study") || houseAd.studyObjectIds.contains(studyObjectId)
    }

    /**
     * ダイアログ広告表示
     */
    fun showHouseAdDialog(activity: AppCompatActivity) {
        //タイプがAlertまたはAllのみ
        val showableHouseAdApps: ArrayList<HouseAd> = ArrayList<HouseAd>(
            houseAdApps.filter { (it.type == HouseAdType.Alert || it.type == HouseAdType.All) }
        )
        // If nothing has been loaded, or no ad is Alert or All, no dialog is shown.
        if (showableHouseAdApps.isEmpty()) {
            return
        }

        // Study objects and onTop are ignored here, so any Alert or All ad can be picked.
        val ad = AppUtils.pickRandom(showableHouseAdApps)
        val dialog = HouseAdAlertDialog()
        dialog.ad = ad
        dialog.showAd(activity.supportFragmentManager)
    }
}
