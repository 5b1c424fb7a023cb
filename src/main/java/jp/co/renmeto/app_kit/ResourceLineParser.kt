/*
 * Turns each item of a string-array resource into a map of labels to values. readStringArray
 * splits an item on tabs and drops trailing empty fields, then parseLabelValue splits each field
 * at its first colon. A field with no colon, or with nothing before the colon, stops the whole
 * read with IOException.
 */
package jp.co.renmeto.app_kit

import android.content.Context

import java.io.IOException

/**
 * リソースファイルの各行を読み込んでパースするクラス。
 *
 * String.splitとtrimを行う。
 */
object ResourceLineParser {

    // 文字列を ":" で分離し、ラベル側をトリムする。
    // 戻り値は Mapに簡単に変換できる Pair 型。
    @Throws(IOException::class)
    private fun parseLabelValue(s: String): Pair<String, String> {
        val (key, value) = s.split(Regex(":"), 2).run {
            if (this.size != 2) throw IOException("couldn't get field data. label or field-value missing.")
            // The label is checked before trimming, so " :x" passes this check and yields the
            // label "".
            if (this[0] == "") throw IOException("couldn't get field data. label or field-value missing.")

            // keyの前後の空白スペースは除去。
            // valueを分離するコロン以降の空白スペースは除去しない。
            val keyTrimmed = this[0].trim { it <= ' ' }
            // The value keeps its leading space: "name: Bob" gives ("name", " Bob").
            Pair(keyTrimmed, this[1])
        }
        return Pair(key, value)
    }

    /**
     * 文字列配列を読み込んで、各行をタブ区切りのラベル、値とみなし、そのMapのListを返します。
     * @param resId 文字列配列のリソースID
     *
     * @return ラベルと値のMapを要素に持つList
     */
    @Throws(IOException::class)
    fun readStringArray(context: Context, resId: Int): List<Map<String, String>> {
        val rawArray = context.resources.getStringArray(resId)
        // If one line repeats a label, toMap keeps the last value for it.
        return MutableList(rawArray.size) { index ->
            rawArray[index].split(Regex("\t"))
                // 末尾の空要素は除く
                .dropLastWhile { it.isEmpty() }
                .map { parseLabelValue(it) }.toMap()
        }
    }
}
