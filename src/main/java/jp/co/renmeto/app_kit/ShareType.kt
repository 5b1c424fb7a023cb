/*
 * Links each share target to an app package name; Others has an empty one.
 */
package jp.co.renmeto.app_kit

/**
 * シェア用アカウントタイプ
 */
enum class ShareType(val packageName: String) {
    Twitter("com.twitter.android"),

    Others("");
}
