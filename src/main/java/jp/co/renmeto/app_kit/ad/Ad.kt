/*
 * Passes Activity lifecycle events to the registered ad networks and to the ad spots registered
 * for that Activity's class. Networks are stored by name and spots by target class. A spot matches
 * when the Activity is an instance of its class, so subclasses match too. On create, start and
 * resume, the network-wide hooks run before the per-spot hooks. On pause, stop and destroy the
 * order is reversed. Lifecycle hooks reach a network only while its enabled flag is set.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import jp.co.renmeto.quiz_kit.util.Logger

/**
 * 広告システムのための管理クラス。
 *
 * 登録されたAdNetworkとAdSpotに対して、Activityのライフサイクルイベントを通知する。
 **/
object Ad {

    /** 広告を許可するか */
    var enabled = false

    /** 名前をキーにした、登録済みの広告ネットワーク。  */
    private val adNetworksMap = HashMap<String, AdNetwork>()

    /** 対象Activityクラスごとの広告枠。 */
    private val adSpots = HashMap<Class<out Activity>, ArrayList<AdSpot>>()

    private fun catDebug(event: String, activity: Activity, adSpot: AdSpot) {
        Logger.log("%s#%s for %s", activity.javaClass.simpleName, event, adSpot.toString())
    }

    fun activityOnCreate(activity: Activity) {
        for (adNetwork in adNetworksMap.values) {
            if (adNetwork.enabled) adNetwork.activityOnCreate(activity)
        }
        // An Activity that is an instance of several registered classes, such as a base class and
        // its subclass, gets the hooks of each matching list.
        for ((activityClass, adSpotList) in adSpots) {
            if (activityClass.isInstance(activity)) {
                for (adSpot in adSpotList) {
                    // The check uses the spot's own network object, which need not be the one now
                    // stored under that name in adNetworksMap.
                    if (adSpot.adNetwork.enabled) adSpot.adNetwork.activityOnCreate(activity, adSpot)
                }
            }
        }
    }

    /**
     * Spots are torn down before their networks, mirroring activityOnCreate.
     */
    fun activityOnDestroy(activity: Activity) {
        for ((activityClass, adSpotList) in adSpots) {
            if (activityClass.isInstance(activity)) {
                for (adSpot in adSpotList) {
                    if (adSpot.adNetwork.enabled) adSpot.adNetwork.activityOnDestroy(activity, adSpot)
                }
            }
        }
        for (adNetwork in adNetworksMap.values) {
            if (adNetwork.enabled) adNetwork.activityOnDestroy(activity)
        }
    }

    fun activityOnPause(activity: Activity) {
        for ((activityClass, adSpotList) in adSpots) {
            if (activityClass.isInstance(activity)) {
                for (adSpot in adSpotList) {
                    if (adSpot.adNetwork.enabled) adSpot.adNetwork.activityOnPause(activity, adSpot)
                }
            }
        }
        for (adNetwork in adNetworksMap.values) {
            if (adNetwork.enabled) adNetwork.activityOnPause(activity)
        }
    }

    fun activityOnResume(activity: Activity) {
        for (adNetwork in adNetworksMap.values) {
            if (adNetwork.enabled) adNetwork.activityOnResume(activity)
        }
        for ((activityClass, adSpotList) in adSpots) {
            if (activityClass.isInstance(activity)) {
                for (adSpot in adSpotList) {
                    if (adSpot.adNetwork.enabled) adSpot.adNetwork.activityOnResume(activity, adSpot)
                }
            }
        }
    }

    fun activityOnStart(activity: Activity) {
        for (adNetwork in adNetworksMap.values) {
            if (adNetwork.enabled) adNetwork.activityOnStart(activity)
        }
        for ((activityClass, adSpotList) in adSpots) {
            if (activityClass.isInstance(activity)) {
                for (adSpot in adSpotList) {
                    if (adSpot.adNetwork.enabled) adSpot.adNetwork.activityOnStart(activity, adSpot)
                }
            }
        }
    }

    fun activityOnStop(activity: Activity) {
        for ((activityClass, adSpotList) in adSpots) {
            if (activityClass.isInstance(activity)) {
                for (adSpot in adSpotList) {
                    if (adSpot.adNetwork.enabled) adSpot.adNetwork.activityOnStop(activity, adSpot)
                }
            }
        }
        for (adNetwork in adNetworksMap.values) {
            if (adNetwork.enabled) adNetwork.activityOnStop(activity)
        }
    }

    /**
     * Unlike the lifecycle methods, this reaches every network whether or not it is enabled.
     */
    fun adSpotCreated(context: Context) {
        for (adNetwork in adNetworksMap.values) {
            adNetwork.onAdSpotCreated(context)
        }
    }

    /**
     * Returns null for a name that was never registered.
     */
    fun getAdNetwork(key: String) = adNetworksMap[key]

    /**
     * Returns the map's live values, so later registrations show up in it.
     */
    val adNetworks: Collection<AdNetwork>
        get() = adNetworksMap.values

    /**
     * Parsing of the info string is left to AdSpot.createWithString. Registering the same string
     * twice adds two separate spots.
     */
    fun registerAdSpot(targetActivityClass: Class<out Activity>, adSpotInfoString: String, adType: AdType): AdSpot {
        val adSpot = AdSpot.createWithString(targetActivityClass, adSpotInfoString, adType)
        // Each target class has one list, created on its first spot.
        if (adSpots.containsKey(targetActivityClass)) {
            adSpots[targetActivityClass]!!.add(adSpot)
        } else {
            val adSpotList = ArrayList<AdSpot>().apply { add(adSpot) }
            adSpots[targetActivityClass] = adSpotList
        }
        return adSpot
    }

    fun registerNetwork(adNetwork: AdNetwork) {
        // A second network with the same name replaces the first in the map. Spots made earlier
        // still hold the old object.
        adNetworksMap[adNetwork.name] = adNetwork
        Logger.log("adNetwork %s registed", adNetwork.name)
    }
}
