package jp.co.renmeto.quiz_kit.feature

/**
 * values can only be replaced inside this object; it starts as an empty map.
 */
object FirebaseRemoteConfigFeature {

    var values: Map<String, Any> = mapOf()
        private set

    enum class READING_STATE {
        NONE,
        READ_KEY,
        READ_VALUE
    }
}
