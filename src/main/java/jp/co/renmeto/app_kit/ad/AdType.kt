/*
 * Lists the supported ad kinds, each with an integer code used when parcelling an AdSpot and a
 * romaji name used in AdSpot.toString; valueOf(Int) maps a code back, and any unlisted code, such
 * as 9, falls back to BANNER.
 */
package jp.co.renmeto.app_kit.ad

enum class AdType(val intValue: Int, val romajiValue: String, val lowerRomajiValue: String) {

    BANNER(0, "Banner", "banner"),
    INTERSTITIAL(1, "Interstitial", "interstitial"),
    WALL(2, "Wall", "wall"),
    MOVIE_REWARD(3, "MovieReward", "movie_reward"),
    NATIVE(4, "Native", "native"),
    APP_OPEN(5, "AppOpen", "app_open");

    companion object {
        fun valueOf(value: Int): AdType {
            return if (value == BANNER.intValue)
                BANNER
            else if (value == INTERSTITIAL.intValue)
                INTERSTITIAL
            else if (value == WALL.intValue)
                WALL
            else if (value == MOVIE_REWARD.intValue)
                MOVIE_REWARD
            else if (value == NATIVE.intValue)
                NATIVE
            else if (value == APP_OPEN.intValue)
                APP_OPEN
            else
                BANNER
        }
    }
}
