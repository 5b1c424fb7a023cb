/*
 * Defines three handwriting recognition levels and saves the chosen one in the app's default
 * shared preferences under a single key. Each constant carries a recognition count, a description
 * string resource, a boolean flag and a lazily built lookup table. The table differs only between
 * LOW and the other two levels. setCurrentValue stores the constant's name, and currentValue reads
 * that name back, falling back to the app type's default when nothing valid is stored. The
 * companion's list helpers return names and localized descriptions in declaration order, so the
 * two lists line up index by index.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context

import androidx.preference.PreferenceManager

import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R

/**
 * The last constructor parameter is private and only selects which table altCorrectKanjisMap
 * builds. It is true for LOW alone, so MIDDLE and HIGH build tables with the same contents.
 */
enum class TegakiRecognitionLevel(
    val recgnitionCount: Int,       // 認識数
    val resID: Int,                 // 選択時に表示する説明
    val isAnswerBatsuStrokeCountIsDifferent: Boolean,   // 画数が違う場合に不正解とするか
    private val isAltCorrectKanjisMapIsLow: Boolean
){
    /**
     * LOW has the largest recognition count, 8, which maxRecognitionCount depends on. It is also
     * the only level with the stroke-count flag set to false.
     */
    LOW(8, R.string.qk_settings_tegaki_recognition_level_low, false, true),
    /**
     * MIDDLE and HIGH differ only in recognition count and description resource.
     */
    MIDDLE(3, R.string.qk_settings_tegaki_recognition_level_middle, true, false),
    HIGH(1, R.string.qk_settings_tegaki_recognition_level_high, true, false);

    /**
     * Returns a fixed number for each constant instead of using ordinal, so reordering the
     * constants leaves these numbers unchanged. This number is not what gets persisted; the
     * constant's name is.
     */
    val intValue: Int
        get() = when (this) {
            LOW -> 0
            MIDDLE -> 1
            HIGH -> 2
        }

    /**
     * Built on first access, separately for each constant, and cached after that; lazy's default
     * mode synchronizes that first build. Keys map to strings of one or more characters.
     */
    val altCorrectKanjisMap: Map<String, String> by lazy {
        // Only LOW takes this branch, which gives it the larger table, with more keys and longer
        // values.
        if (isAltCorrectKanjisMapIsLow){
            mapOf(
                "\u4e19" to "\u4e21",
                "\u4e39" to "\u7528",
                "\u4e5e" to "\u51ab\u5e7f",
                "\u4e80" to "\u7ac8\u83d6",
                "\u4e86" to "\u4e01",
                "\u4eab" to "\u4ea8",
                "\u4ef0" to "\u4f3d",
                "\u5023" to "\u6db2",
                "\u5049" to "\u50b5\u50c5\u969c",
                "\u508d" to "\u50d5\u8650",
                "\u50c5" to "\u50f5",
                "\u514b" to "\u5fd7",
                "\u5197" to "\u65a4",
                "\u51c4" to "\u6dd2",
                "\u51c6" to "\u500d\u6ea2\u96c0",
                "\u52df" to "\u8513\u847a",
                "\u52fe" to "\u52ff",
                "\u5320" to "\u65a4\u531d\u5e81\u81e3\u540e\u533a",
                "\u533f" to "\u96fb\u5192",
                "\u53ca" to "\u4e43",
                "\u53f1" to "\u6bd4",
                "\u553e" to "\u5680\u8209\u5629\u91cd\u5870\u552e\u5b78",
                "\u5589" to "\u4fdf\u4faf\u5540\u87ef",
                "\u559a" to "\u57e0\u5965",
                "\u5606" to "\u6f22",
                "\u56da" to "\u7530",
                "\u5751" to "\u5c11\u574a",
                "\u586b" to "\u58c7\u771e\u8ca2\u8cb7\u5674",
                "\u58cc" to "\u58d5\u856a\u8549\u56a2\u84d1",
                "\u58f1" to "\u5409",
                "\u59a8" to "\u574a\u59d1",
                "\u5ac9" to "\u7a49\u8ebe",
                "\u5b9c" to "\u5ba3",
                "\u5c0b" to "\u5bb0\u83f1",
                "\u5de7" to "\u5de5",
                "\u5dfe" to "\u5185",
                "\u5f14" to "\u5f17",
                "\u5fae" to "\u5fb4",
                "\u6065" to "\u53d6",
                "\u6075" to "\u60aa\u5c02\u60a3\u839e\u539a",
                "\u60e8" to "\u6e2f",
                "\u60f0" to "\u60c5",
                "\u614e" to "\u618e",
                "\u6168" to "\u6982",
                "\u61a4" to "\u6f70",
                "\u61a7" to "\u649e\u50f5\u5e62",
                "\u6271" to "\u6280",
                "\u628a" to "\u6253",
                "\u6291" to "\u6298",
                "\u635c" to "\u57cb",
                "\u638c" to "\u8ca2",
                "\u63aa" to "\u66ff",
                "\u643a" to "\u58cc\u5b22\u6e7e\u6f22",
                "\u6589" to "\u58f0\u610f\u5352\u5f04",
                "\u65a5" to "\u4ed8\u540e\u53cb\u5e02",
                "\u673d" to "\u6728",
                "\u67c4" to "\u6822\u677f\u6803",
                "\u685f" to "\u6973",
                "\u68cb" to "\u69d9",
                "\u697c" to "\u6919",
                "\u6b53" to "\u53e1",
                "\u6c5a" to "\u592b",
                "\u6d78" to "\u6f2b\u8650\u6f20\u5c4b",
                "\u6e21" to "\u6f09\u6f20",
                "\u6e9d" to "\u6edd\u5eb8\u616e",
                "\u6f02" to "\u6f22",
                "\u708a" to "\u6c83\u4f7c\u7396",
                "\u7126" to "\u96bb\u86cb",
                "\u7159" to "\u50c5",
                "\u7169" to "\u614e",
                "\u716e" to "\u610f",
                "\u723d" to "\u4e58\u83a2",
                "\u7259" to "\u4e07\u5140",
                "\u72ed" to "\u631f",
                "\u7336" to "\u798f\u50ac\u63e1\u64ad",
                "\u7573" to "\u7f6e\u8cb7",
                "\u75b2" to "\u6e21",
                "\u75e9" to "\u763b\u7630\u50c5\u6f22\u9ebe\u75fa\u761f\u5ee1\u75cd\u5875\u5eab\u51dc\u7cdc",
                "\u76f2" to "\u8ca2",
                "\u76fe" to "\u7709",
                "\u7766" to "\u8d10\u778e",
                "\u77ad" to "\u66b8",
                "\u77b3" to "\u5e62",
                "\u7a3d" to "\u7a61",
                "\u7a4f" to "\u61b6",
                "\u7a6b" to "\u7372\u511f\u7a63",
                "\u7a9f" to "\u847a\u61b2",
                "\u7b8b" to "\u8462\u7bf6",
                "\u7be4" to "\u96c6\u9d2c",
                "\u7c9b" to "\u5a41",
                "\u7e55" to "\u81b3",
                "\u7f9e" to "\u7740\u83f1",
                "\u7fa8" to "\u8558\u8c6a\u83f1\u84d1\u58fd\u5922\u582f\u88a4",
                "\u810a" to "\u5d19",
                "\u816b" to "\u81b3",
                "\u819a" to "\u5c64",
                "\u81c6" to "\u61b6\u81b3",
                "\u81fc" to "\u767d",
                "\u822c" to "\u6934",
                "\u8237" to "\u5047\u7729",
                "\u8247" to "\u7766",
                "\u8276" to "\u8277",
                "\u82db" to "\u82e6\u82e7",
                "\u8302" to "\u8299",
                "\u83ef" to "\u7ae0\u66c7\u5584\u7562\u8463\u847a\u970a",
                "\u845b" to "\u8526\u847a\u83d6\u8513\u8541",
                "\u84c4" to "\u7f6e\u970a",
                "\u84cb" to "\u970a\u76e1\u7ae0\u8549",
                "\u8511" to "\u5609\u847a\u88f9\u85a8\u84d1\u85af\u88f3",
                "\u8584" to "\u5875",
                "\u85a6" to "\u8549",
                "\u85e9" to "\u85af",
                "\u865e" to "\u5875",
                "\u871c" to "\u7a96\u5be7\u8cd3\u727d\u8703",
                "\u8877" to "\u54c0\u8870",
                "\u88fe" to "\u88d9",
                "\u8a17" to "\u8a71",
                "\u8a73" to "\u8a9e",
                "\u8ae6" to "\u8b17\u8b2b",
                "\u8afe" to "\u8a9e",
                "\u8c8c" to "\u8c8e\u7425",
                "\u8cab" to "\u8cb7\u8ca2",
                "\u8cc4" to "\u86f8",
                "\u8d66" to "\u6562",
                "\u8fb1" to "\u5bb0",
                "\u8fc5" to "\u8fd1",
                "\u9014" to "\u4f59",
                "\u9042" to "\u9010\u9017\u9054",
                "\u9045" to "\u9054",
                "\u9055" to "\u8549",
                "\u905c" to "\u9059\u9042\u9050\u9056\u9036\u9072\u7b39\u9068\u7b75\u9015\u7d72\u905e",
                "\u9061" to "\u9082",
                "\u9063" to "\u6f70",
                "\u906e" to "\u9060\u6f09",
                "\u9075" to "\u5c0a\u5c0e",
                "\u919c" to "\u8f44\u97a0\u89b3\u9e9f",
                "\u91dc" to "\u91e1",
                "\u920d" to "\u91e6",
                "\u9298" to "\u925b",
                "\u92f3" to "\u9306",
                "\u9375" to "\u93e4",
                "\u9396" to "\u93ae",
                "\u9591" to "\u9589\u958b",
                "\u95b2" to "\u805e",
                "\u9694" to "\u969c\u50ad",
                "\u9699" to "\u5e43\u969b\u968d\u6a14\u96b2",
                "\u96f0" to "\u60aa\u727d",
                "\u9707" to "\u8549",
                "\u9803" to "\u8cad\u57a3\u8ca0\u5704",
                "\u98e2" to "\u5275",
                "\u990c" to "\u98ed\u8755",
                "\u9aea" to "\u8c6a\u5be1\u610f\u727d\u5922\u7121\u871c\u8475\u66c7\u8466\u84d1",
                "\u9b31" to "\u7228"
            )
        } else {
            // MIDDLE and HIGH build this shorter table. A key missing here gives null from a map
            // lookup, not an empty string.
            mapOf(
                "\u4e5e" to "\u51ab",
                "\u5049" to "\u50b5\u50c5",
                "\u50c5" to "\u50f5",
                "\u51c4" to "\u6dd2",
                "\u5320" to "\u65a4\u531d",
                "\u553e" to "\u5680",
                "\u58cc" to "\u58d5\u856a",
                "\u5c0b" to "\u5bb0",
                "\u5de7" to "\u5de5",
                "\u5fae" to "\u5fb4",
                "\u6075" to "\u60aa",
                "\u61a7" to "\u649e\u50f5",
                "\u6589" to "\u58f0",
                "\u65a5" to "\u4ed8",
                "\u67c4" to "\u6822",
                "\u6d78" to "\u6f2b",
                "\u6e9d" to "\u6edd\u5eb8",
                "\u6f02" to "\u6f22",
                "\u7126" to "\u96bb",
                "\u7336" to "\u798f",
                "\u7573" to "\u7f6e",
                "\u75e9" to "\u763b\u7630\u50c5\u6f22\u9ebe\u75fa\u761f",
                "\u7a6b" to "\u7372",
                "\u7c9b" to "\u5a41",
                "\u7fa8" to "\u8558\u8c6a\u83f1\u84d1\u58fd",
                "\u819a" to "\u5c64",
                "\u8237" to "\u5047",
                "\u845b" to "\u8526\u847a",
                "\u84cb" to "\u970a\u76e1",
                "\u8ae6" to "\u8b17",
                "\u8c8c" to "\u8c8e",
                "\u8cab" to "\u8cb7",
                "\u905c" to "\u9059\u9042\u9050\u9056\u9036\u9072\u7b39",
                "\u9063" to "\u6f70",
                "\u9075" to "\u5c0a",
                "\u95b2" to "\u805e",
                "\u9699" to "\u5e43",
                "\u9707" to "\u8549",
                "\u9aea" to "\u8c6a\u5be1"
            )
        }
    }

    companion object {
        /**
         * Because KEY is a public var, reassigning it moves both reading and writing to another
         * preference entry. A value saved under the old key is then no longer seen, so KEY has to
         * be set before the first read or write.
         */
        var KEY: String? = TegakiRecognitionLevel::class.java.name

        fun currentValue(context: Context): TegakiRecognitionLevel {
            // The fallback comes from the application's type configuration, so different app types
            // may start on different levels until the user stores a choice.
            val defaultTegakiRecognitionLevel =
                QuizKit.getInstance().applicationInfo.appType.defaultTegakiRecognitionLevel
            // Uses the app-wide default preferences file, the same one setCurrentValue writes to.
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (preferences != null) {
                return try {
                    // The stored value is matched against constant names, so "HIGH" gives HIGH,
                    // while a value such as "2" or "high" makes valueOf throw. A null from
                    // getString becomes an empty string, which also throws and so ends at the
                    // default.
                    valueOf(preferences.getString(KEY, defaultTegakiRecognitionLevel.toString()) ?: "")
                } catch (e: IllegalArgumentException) {
                    // Any unparseable stored string falls back to the default instead of
                    // propagating the exception. The bad value stays in preferences until
                    // setCurrentValue overwrites it.
                    defaultTegakiRecognitionLevel
                }
            }
            // Reached only when preferences is null.
            return defaultTegakiRecognitionLevel
        }

        fun setCurrentValue(context: Context, level: TegakiRecognitionLevel) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            // An enum's toString gives its name unless overridden, and this enum does not override
            // it. The stored string is therefore exactly what valueOf in currentValue expects.
            editor.putString(KEY, level.toString())
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a currentValue call made right after already sees the new level.
            editor.apply()
        }

        /**
         * Tied to LOW instead of computed over all constants. With counts 8, 3 and 1 this is the
         * maximum, but it stops being the maximum if another level's count is raised above LOW's.
         */
        fun maxRecognitionCount(): Int = LOW.recgnitionCount
        /**
         * Follows declaration order LOW, MIDDLE, HIGH, so index i here describes the same level as
         * index i of valueStrings.
         */
        fun entryStrings(context: Context): List<String> =
            entries.map { context.getString(it.resID) }
        /**
         * These names are the same strings setCurrentValue stores, so a value picked from this
         * list reads back through currentValue unchanged.
         */
        fun valueStrings(): List<String> =
            entries.map { it.toString() }
    }
}
