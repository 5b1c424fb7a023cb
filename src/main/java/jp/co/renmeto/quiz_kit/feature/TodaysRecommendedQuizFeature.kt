/*
 * Keeps seven recommended quizzes that are rebuilt, or partly replaced, by how many whole hours
 * have passed since the last save. The list is cached in memory and in default shared preferences.
 * getRecommendedQuizzes runs refreshRecommendedQuizzes, which may reload the saved list and calls
 * pickRecommendedQuizzes. That method draws uncleared quizzes from one subject, or falls back to
 * round-robin primary quizzes listed in a resource array. The enabled checks combine a resource
 * flag with a remote config value.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ResourceLineParser
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import java.io.IOException
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object TodaysRecommendedQuizFeature {

    private const val ONE_HOUR_MILLIS = 60 * 60 * 1000

    /**
     * Null until getHoursSinceLastUpdate first runs; saveRecommendedQuizzes returns early until
     * then.
     */
    private var lastUpdatedDate: Date? = null
    private var recommendedQuizzes: List<Quiz> = emptyList()

    /**
     * Round-robin cursor: returns the stored index and stores the next one, wrapping to 0. With 3
     * entries and a stored 2, it stores 0 and returns 2. A stored index out of range, such as 5
     * with 3 entries, stores 0 and returns 0.
     */
    private fun takeNextPrimaryIndex(context: Context, primaryCount: Int): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        val primaryIndex = preferences.getInt("Application.Env.Feature.TodaysRecommendedQuiz.PrimaryQuizInfos", 0)
        val nextPrimaryIndex = if (primaryIndex + 1 < primaryCount) primaryIndex + 1 else 0

        val editor = preferences.edit()
        editor?.putInt("Application.Env.Feature.TodaysRecommendedQuiz.PrimaryQuizInfos", nextPrimaryIndex)
        editor?.apply()

        return if (editor != null && primaryIndex < primaryCount) primaryIndex else 0
    }

    /**
     * Truncates to whole hours, so 90 minutes gives 1. abs counts a clock moved backwards as
     * elapsed time. With no stored timestamp the cache becomes now, so the first result is 0.
     */
    private fun getHoursSinceLastUpdate(context: Context): Int {

        if (lastUpdatedDate == null) {
            val millis = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate", 0)

            lastUpdatedDate = if (millis > 0)  Date(millis) else Calendar.getInstance().time
        }

        val lastUpdated = lastUpdatedDate ?: Calendar.getInstance().time

        // 経過時間を求める
        val diffMillis = abs(lastUpdated.time - Calendar.getInstance().time.time)

        // 時間単位に変換
        return (diffMillis / ONE_HOUR_MILLIS).toInt()

    }

    /**
     * Null when the category or the quiz is missing, which makes loadSavedQuizzes discard the
     * whole saved list.
     */
    private fun findQuizInCategory(categoryID: String, quizID: String): Quiz? {
        val quizCategory = QuizKit.getInstance().model.findQuizcategoryByID(categoryID) ?: return null
        return quizCategory.quizzes.findQuizByID(quizID)
    }

    /**
     * Each call advances the shared round-robin index. It throws IOException when the array is
     * empty, when an entry lacks either ID, or when the IDs don't resolve; nothing here catches
     * it.
     */
    private fun pickPrimaryQuiz(context: Context): Quiz {

        // リソースに定義された代表クイズの一覧
        val primaryQuizInfos = ResourceLineParser.readStringArray(context, R.array.qk_feature_todays_recommended_quiz_primary_quiz_infos)

        if (primaryQuizInfos.isEmpty()) {
            throw IOException("You should specify qk_feature_todays_recommended_quiz_primary_quiz_infos")
        }

        val index = takeNextPrimaryIndex(context, primaryQuizInfos.size)
        val primaryQuizIDInfo = primaryQuizInfos[index]

        // プライマリークイズをひっぱってくる
        val quizCategoryID = primaryQuizIDInfo["QuizCategoryID"] ?: ""
        val quizID = primaryQuizIDInfo["QuizID"] ?: ""

        if (quizCategoryID.isNotEmpty() && quizID.isNotEmpty()) {
            val quizcategory = QuizKit.getInstance().model.findQuizcategoryByID(quizCategoryID)
                ?: throw IOException("Specified QuizCategory is NOT FOUND in model")

            return quizcategory.quizzes.findQuizByID(quizID)
                ?: throw IOException("Specified Quiz is NOT FOUND in model")

        } else {
            throw IOException("You should specify both QuizCategoryID and quizID for PrimaryQuizIDInfo")
        }

    }

    private fun getPrimaryQuizzes(context: Context, count: Int): List<Quiz> {
        // With 3 entries and a stored index of 0, a count of 7 yields entries 0,1,2,0,1,2,0.
        return (1..count).map { pickPrimaryQuiz(context) }
    }

    /**
     * All or nothing: an absent or empty string, an empty array, a missing key or an unresolvable
     * quiz gives an empty list. An empty list makes the refresh repick.
     */
    private fun loadSavedQuizzes(context: Context): List<Quiz> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        val json = preferences.getString("Application.Env.Feature.TodaysRecommendedQuiz.RecommendedQuizInfos", null) ?: ""

        if (json.isEmpty()) return emptyList()

        val quizInfos: List<Map<String, String>> =
            Gson().fromJson(json, RecommendedQuizInfosToken().type)

        if (quizInfos.isEmpty()) return emptyList()

        val quizzes: ArrayList<Quiz> = ArrayList()
        for (quizInfo in quizInfos) {
            val quizCategoryID = quizInfo["QuizCategoryID"] ?: return emptyList()
            val quizID = quizInfo["QuizID"] ?: return emptyList()

            quizzes.add(findQuizInCategory(quizCategoryID, quizID) ?: return emptyList())
        }

        return quizzes
    }

    /**
     * Falls back to primary quizzes when every subject is cleared, when the subject with the
     * highest clearedRatio has no cleared questions, or when it has no uncleared categories.
     * Otherwise each slot takes a random uncleared loaded quiz from the category that getCircular
     * returns for that slot index. A slot takes a primary quiz when its category has none. A quiz
     * can repeat across slots.
     */
    private fun pickRecommendedQuizzes(context: Context, count: Int): List<Quiz> {
        val model = QuizKit.getInstance().model
        val subjects = model.subjects

        val subjectsToChoose = subjects.filter { !it.isCleared } // クリアしていない教科を選択

        // クリアすべき教科がすべて完了している場合
        if (subjectsToChoose.isEmpty()) {
            return getPrimaryQuizzes(context, count)
        }

        val subjectToChoose = subjectsToChoose.maxByOrNull { it.clearedRatio }

        // 全く問題をクリアしてない教科の場合
        if (subjectToChoose != null && subjectToChoose.clearedQuestionsCount == 0) {
            return getPrimaryQuizzes(context, count)
        }

        // ランダムに選ばれた未クリアの小教科
        val quizCategories = subjectToChoose?.quizCategories?.filter { !it.isCleared }?.shuffled()

        // 全ての小教科をクリアしている場合、代表クイズからひっぱってくる
        if (quizCategories == null || quizCategories.isEmpty()) {
            return getPrimaryQuizzes(context, count)
        }

        // 各小教科から順にランダムに未クリアの問題を選ぶ
        return (0 until count).map { index ->
            val quizCategory = AppUtils.getCircular(quizCategories, index)
            val quizzes = quizCategory.quizzes.loadedQuizzes.filter { !it.isCleared }

            if (quizzes.isEmpty()) {
                // 未クリアの問題がなければ代表クイズを使う
                pickPrimaryQuiz(context)

            } else {
                quizzes.random()
            }

        }

    }

    private fun saveRecommendedQuizzes(context: Context) {

        // Any size other than 7 leaves both the stored IDs and the timestamp unchanged.
        if (recommendedQuizzes.size != 7) return

        if (lastUpdatedDate == null) return

        // Every save resets the timestamp, so hours are counted from the last saving refresh.
        lastUpdatedDate = Calendar.getInstance().time

        val quizInfos = recommendedQuizzes.map {
            mapOf(
                "QuizCategoryID" to it.quizCategory.id,
                "QuizID" to it.id
            )
        }

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("Application.Env.Feature.TodaysRecommendedQuiz.RecommendedQuizInfos", Gson().toJson(quizInfos))

        editor?.putLong("Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate", lastUpdatedDate!!.time)?.apply()
    }

    /**
     * With 0 hours, a full list stays as it is and nothing is saved. With 1 to 6 hours, the quiz
     * at that position moves to the front and 6 new quizzes follow. With 3 hours, for example, old
     * element 3 becomes element 0. With 7 or more hours, or a list that does not hold 7, all 7 are
     * repicked.
     */
    private fun refreshRecommendedQuizzes(context: Context) {

        val hoursSinceLastUpdate = getHoursSinceLastUpdate(context)

        var needsSave: Boolean = true

        if (hoursSinceLastUpdate < 7) {

            if (recommendedQuizzes.isEmpty()) {
                // んー？なんかの都合で抜けてるっぽい？
                recommendedQuizzes = loadSavedQuizzes(context)
            }

            if (hoursSinceLastUpdate == 0) {
                if (recommendedQuizzes.size != 7) {
                    // んー？なんかの都合で抜けてるっぽい？
                    recommendedQuizzes = pickRecommendedQuizzes(context, 7)

                } else {
                    // 別にNOP
                    needsSave = false

                }

            } else {
                if (recommendedQuizzes.size != 7) {
                    // んー？なんかの都合で抜けてるっぽい？
                    recommendedQuizzes = pickRecommendedQuizzes(context, 7)

                } else {
                    // 削って新しく追加
                    recommendedQuizzes = listOf(recommendedQuizzes[hoursSinceLastUpdate])

                    // 残りの6件を計算
                    recommendedQuizzes += pickRecommendedQuizzes(context, 6)

                }

            }

        } else {
            // 新規に選び直す
            recommendedQuizzes = pickRecommendedQuizzes(context, 7)
        }

        // 新規に計算が走った場合
        if (needsSave) {
            // 連動して日付の更新作業にも及ぶ
            saveRecommendedQuizzes(context)
        }

    }

    /**
     * Each call may change the list, write preferences, or throw IOException from the primary
     * fallback.
     */
    fun getRecommendedQuizzes(context: Context): List<Quiz> {

        refreshRecommendedQuizzes(context)

        return recommendedQuizzes

    }



    // isEnabled 系
    fun isEnabledByResource(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_todays_recommended_quiz_enabled)
    }

    /**
     * A missing or non-Boolean remote value disables the feature; otherwise both flags must be
     * true.
     */
    fun isEnabledByRemoteConfig(context: Context): Boolean {

        // Firebase Remote Config の取得結果
        val rc = FirebaseRemoteConfigFeature.values.get("qk_feature_todays_recommended_enabled") as? Boolean

        // 取得できなければ NO
        val dynamicEnabled = rc ?: return false

        return isEnabledByResource(context) && dynamicEnabled
    }



}
