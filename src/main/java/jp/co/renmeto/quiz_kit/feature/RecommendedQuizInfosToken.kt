/*
 * Gson type token that lets the saved recommendation JSON deserialize as a list of
 * string-to-string maps.
 */
package jp.co.renmeto.quiz_kit.feature

import com.google.gson.reflect.TypeToken

internal class RecommendedQuizInfosToken : TypeToken<List<Map<String, String>>>()
