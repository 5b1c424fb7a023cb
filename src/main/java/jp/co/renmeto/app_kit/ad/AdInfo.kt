/*
 * Holds an ad's size plus its adaptive and preload flags, and converts them to and from a short
 * text form such as "320x50fp". fromString strips a trailing "p" first and then a trailing "f", so
 * the flags must come in the order f then p. toString writes them in that same order.
 */
package jp.co.renmeto.app_kit.ad

import java.util.Locale

import jp.co.renmeto.app_kit.AppUtils

/**
 * 広告のサイズやオプションのデータクラス。
 */
class AdInfo(
    /** 幅 */
    val width: Int,
    /** 高さ */
    val height: Int,
    /** アダプティブバナー。 */
    val isAdaptive: Boolean,
    /** 広告の事前ロード機能が有効かどうか。 */
    val isPreload: Boolean,
) {
    override fun toString(): String {
        // When either size is not positive the result is empty and the flags are lost: AdInfo(0,
        // 0, true, true) gives "".
        return if (0 < width && 0 < height) {
            String.format(
                Locale.JAPANESE,
                "%dx%d%s%s", width, height,
                if (isAdaptive) "f" else "",
                if (isPreload) "p" else ""
            )
        } else ""
    }

    companion object {
        /**
         * 無効な広告オプション情報。
         */
        val AdInfoInvalid = AdInfo(0, 0, isAdaptive = false, isPreload = false)

        /**
         * 広告サイズの情報をパースして広告オプション情報を抽出する。
         *
         * @param adSize 例: '100x200', '300x250f', '320x50p'
         * @return 広告オプション情報。
         */
        fun fromString(adSize: String): AdInfo {
            // An empty string returns the shared invalid instance.
            if (adSize.isEmpty()) return AdInfoInvalid

            val isPreload: Boolean
            val noSuffixPSize: String

            // For "300x250fp", this step gives "300x250f" with preload set, and the next step
            // gives "300x250" with adaptive set. For "300x250pf", only the "f" is stripped, and
            // "250p" then fails toInt.
            if (adSize.endsWith("p")) {
                noSuffixPSize = adSize.substring(0, adSize.length - 1)
                isPreload = true
            } else {
                noSuffixPSize = adSize
                isPreload = false
            }
            val isAdaptive = noSuffixPSize.endsWith("f")
            val sizeSource = if (isAdaptive) {
                noSuffixPSize.substring(0, noSuffixPSize.length - 1)
            } else noSuffixPSize

            var width = 0
            var height = 0
            if (AppUtils.isNotEmpty(sizeSource)) {
                val sizeText = sizeSource.split("x".toRegex()).dropLastWhile { it.isEmpty() }
                // Any other part count, as in "320" or "1x2x3", leaves the size at 0x0 but keeps
                // the flags.
                if (sizeText.size == 2) {
                    // A part that is not a number throws NumberFormatException.
                    width = sizeText[0].toInt()
                    height = sizeText[1].toInt()
                }
            }
            return AdInfo(width, height, isAdaptive, isPreload)
        }
    }
}
