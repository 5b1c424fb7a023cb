/*
 * Kinds of house ad: Alert, Banner, or All of them.
 */
package jp.co.renmeto.quiz_kit.feature

enum class HouseAdType {
    Alert,
    Banner,
    All
}
