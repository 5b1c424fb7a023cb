/*
 * Parses a tab-separated list of Key:Value items describing an external link, then opens its URL
 * in HTMLActivity with its name as the title.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.HTMLActivity

class ExternalLinkInfo(info: String) {

    val studyObjectIds: List<String>

    private val name: String

    private val url: String

    init {
        val map: MutableMap<String, String> =
            LinkedHashMap<String, String>()
        // Example: Name:Help, a tab, then StudyObjectIDs:s1,s2 gives name Help and IDs [s1, s2].
        // Items without a colon are skipped, and a repeated key keeps its last value.
        val items: List<String> = info.split("\t")
        for (item in items) {
            val keyVal: List<String> = item.split(":")
            if (keyVal.size >= 2) {
                // the value may itself contain ':' (e.g. a URL), so rejoin the rest
                map.put(keyVal[0], keyVal.subList(1, keyVal.size).joinToString(":"))
            }
        }
        this.name = ((map.get("Name")) ?: "")
        // A missing key gives an empty list, but an empty value such as StudyObjectIDs: with
        // nothing after it gives a list holding one empty string.
        this.studyObjectIds = (map.get("StudyObjectIDs"))?.split(",") ?: ArrayList()
        java.lang.Boolean.parseBoolean(map.get("IsOnTop") ?: "false")
        this.url = ((map.get("URL")) ?: "")
    }

    /**
     * Open the link's URL in HTMLActivity with its name as the title
     */
    fun openHtml(context: Context?) {
        // A null context makes this do nothing, with no error.
        if (context != null) {
            val intent: Intent = Intent(context, HTMLActivity::class.java)
            intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)
            intent.putExtra("jp.co.renmeto.quiz_kit.url", url)
            context.startActivity(intent)
        }
    }
}
