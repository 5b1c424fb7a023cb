/*
 * Describes one ad slot (the screen it targets, its network, type, size info and IDs) and carries
 * it between components as a Parcelable. Spots are usually built by createWithString, which looks
 * up the registered network by the first comma field and lets that network create the spot; empty
 * input yields the shared disabled nullAdSpot. The create methods hand the spot back to its
 * network to build services and views. writeToParcel and the private Parcel constructor must keep
 * the same field order.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * 広告枠を区別するクラス
 */
open class AdSpot(
    /**
     * 広告の実行の要求
     */
    var enabled: Boolean,
    targetActivityClass: Class<out Activity>, adNetwork: AdNetwork, adType: AdType,
    adInfo: AdInfo, publisherID: String, mediaID: String, spotID: String,
) : Parcelable {

    /**
     * 広告が表示される予定の画面クラス
     */
    val targetActivityClass: Class<out Activity>
    /**
     * 広告ネットワークを取得します。
     */
    val adNetwork: AdNetwork
    /**
     * 広告の種類を取得します。
     */
    val adType: AdType
    /**
     * 広告のサイズを表現するクラスを取得します。
     */
    val adInfo: AdInfo
    var infoTag: Any? = null
    /**
     * mediaID を取得します。
     */
    val mediaID: String
    /**
     * ネットワークの広告ID を取得します。
     */
    val spotID: String
    /**
     * パブリッシャID
     */
    val publisherID: String

    /**
     * 広告の実行の可否
     */
    val adEnabled: Boolean

    val testSpotID: String

    val environmentalSpotID: String

    /**
     * Parsed on every access; a non-numeric or empty spotID, as in nullAdSpot, makes parseInt
     * throw NumberFormatException.
     */
    val spotIDByInteger: Int
        get() = Integer.parseInt(spotID)

    /**
     * Reads fields in the order writeToParcel writes them; a null string becomes empty, an
     * unregistered network name becomes NullAdNetwork, and an unknown type code becomes BANNER
     * through AdType.valueOf.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        readActivityClass(parcel),
        readAdNetwork(parcel),
        AdType.valueOf(parcel.readInt()),
        AdInfo.fromString(parcel.readString() ?: ""),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    init {
        // Computed once here: a spot built while Ad.enabled is false stays disabled even if
        // enabled or Ad.enabled change later.
        this.adEnabled = enabled && Ad.enabled
        this.targetActivityClass = targetActivityClass
        this.adNetwork = adNetwork
        this.adType = adType
        this.adInfo = adInfo
        this.publisherID = publisherID
        this.mediaID = mediaID
        this.spotID = spotID
        // The test ID is derived by the network from the real spotID and type, while
        // environmentalSpotID just copies spotID.
        testSpotID = adNetwork.testSpotIDWith(spotID, adType)
        environmentalSpotID = spotID
    }

    /**
     * Same as the primary constructor with enabled set to true.
     */
    constructor(
        targetActivityClass: Class<out Activity>,
        adNetwork: AdNetwork, adType: AdType, adInfo: AdInfo, publisherID: String,
        mediaID: String, spotID: String,
    ) : this(true, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID) {
    }

    /**
     * 広告サービスのインスタンスを生成します。
     */
    fun createAdService(activity: Activity): AdService {
        // Each factory delegates to the spot's own network, so the network decides the concrete
        // service or view class.
        return adNetwork.createAdService(activity, this)
    }

    fun createAdView(activity: Activity): AdView {
        return adNetwork.createAdView(activity, this)
    }

    fun createNativeAdView(activity: Activity, layoutResId: Int): NativeAdView {
        return adNetwork.createNativeAdView(activity, this, layoutResId)
    }

    override fun toString(): String {
        return String.format(
            "%s,%s,%s,%s,ID=%s/%s/%s,size=%s",
            targetActivityClass.simpleName,
            adNetwork.name,
            adType.romajiValue,
            adInfo.toString(),
            publisherID,
            mediaID,
            spotID,
            adInfo.toString()
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the raw enabled flag, not adEnabled, so the receiving side recombines it with its
        // own Ad.enabled.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeSerializable(targetActivityClass)
        dest.writeString(adNetwork.name)
        dest.writeInt(adType.intValue)
        // Read back with AdInfo.fromString, so AdInfo.toString and fromString must round-trip.
        dest.writeString(adInfo.toString())
        dest.writeString(publisherID)
        dest.writeString(mediaID)
        dest.writeString(spotID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 不正な広告枠インスタンスの作成時に投げる例外を定義します。
     */
    class InvalidAdSpotException(message: String) : Exception(message) {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdSpot> = object : Parcelable.Creator<AdSpot> {

            override fun createFromParcel(parcel: Parcel): AdSpot {
                return AdSpot(parcel)
            }

            override fun newArray(size: Int): Array<AdSpot?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Shared disabled placeholder returned for empty spot strings; its network is a
         * NullAdNetwork and all IDs are empty.
         */
        private val NullAdSpot =
            AdSpot(
                false,
                Activity::class.java,
                NullAdNetwork(),
                AdType.BANNER,
                AdInfo.AdInfoInvalid,
                "",
                "",
                ""
            )

        fun createWithString(
            targetActivityClass: Class<out Activity>,
            spotInfoString: String,
            adType: AdType
        ): AdSpot {
            if (spotInfoString.isEmpty()) {
                return nullAdSpot
            }
            if (!AppUtils.isNotEmpty(spotInfoString)) {
                return nullAdSpot
            }
            // 広告情報をカンマで分割
            val fields = Regex(",").split(spotInfoString, 3).toTypedArray()

            // The split limit of three keeps later commas in the spot ID: "net,size,id,x" gives
            // network "net", size "size" and spotID "id,x", while "net" alone gives an empty size
            // and spotID.
            val network = Ad.getAdNetwork(fields[0])
            if (network != null) {
                val size = if (fields.size > 1) fields[1] else ""
                val spotID = if (fields.size > 2) fields[2] else ""
                return network.createSpot(targetActivityClass, adType, AdInfo.fromString(size), spotID)
            } else {
                // An unregistered first field is an error rather than a fallback to nullAdSpot.
                val message = String.format("%sAdNetwork was not registered for (%s)", fields[0], spotInfoString)
                throw InvalidAdSpotException(message)
            }
        }

        val nullAdSpot: AdSpot
            get() = NullAdSpot

        private fun readActivityClass(parcel: Parcel): Class<out Activity> {
            return parcel.readSerializable() as Class<out Activity>
        }

        private fun readAdNetwork(parcel: Parcel): AdNetwork {
            // Unlike createWithString, an unknown name here falls back to NullAdNetwork instead of
            // throwing.
            return Ad.getAdNetwork(parcel.readString() ?: "") ?: NullAdNetwork()
        }
    }
}
