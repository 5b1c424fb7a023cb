/*
 * Loads remote-config default values from an XML resource into a map that callers read through
 * values and only loadDefaults can replace.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import org.xmlpull.v1.XmlPullParser

object FirebaseRemoteConfigFeature {

    /**
     * Assigned as a whole only after parsing reaches the end of the document, so a parse exception
     * leaves the previous map in place.
     */
    var values: Map<String, Any> = mapOf()
        private set

    enum class READING_STATE {
        NONE,
        READ_KEY,
        READ_VALUE
    }

    /**
     * Replaces values with the entries of an XML resource in remote config's defaults format
     * (defaultsMap / entry / key / value); "true" and "false" become Boolean, other values stay strings.
     */
    fun loadDefaults(context: Context, resId: Int) {
        val defaults = HashMap<String, Any>()
        val parser = context.resources.getXml(resId)

        var state = READING_STATE.NONE
        var key: String? = null
        var value: String? = null

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                // Any start tag other than key or value, including entry, resets the state, so
                // text outside key and value is never stored.
                XmlPullParser.START_TAG -> state = when (parser.name) {
                    "key" -> READING_STATE.READ_KEY
                    "value" -> READING_STATE.READ_VALUE
                    else -> READING_STATE.NONE
                }
                XmlPullParser.TEXT -> when (state) {
                    READING_STATE.READ_KEY -> key = parser.text
                    READING_STATE.READ_VALUE -> value = parser.text
                    READING_STATE.NONE -> {}
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null && value != null) {
                        // Example: an entry with key sound and value false stores sound as Boolean
                        // false. The match is case-sensitive, so False stays a string.
                        defaults[key] = when (value) {
                            "true" -> true
                            "false" -> false
                            else -> value
                        }
                        key = null
                        value = null
                    }
                    // Every end tag resets the state, so whitespace between the closing key tag
                    // and the value tag is not read as the key.
                    state = READING_STATE.NONE
                }
            }
            eventType = parser.next()
        }

        values = defaults
    }
}
