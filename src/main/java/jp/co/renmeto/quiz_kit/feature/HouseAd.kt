/*
 * Parses one tab-separated record of colon-separated key/value pairs into the settings of one
 * promoted app: its ID, study object ids, an on-top flag, a display type and two resource ids. The
 * constructor fills a map from the record and then derives each field from it. The phrase list
 * comes from a fixed table keyed by the parsed ID, so appId has to be set before that table is
 * read. buildLabel and launchApp later use only the phrase list and appId.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.quiz_kit.util.U

class HouseAd(context: Context, appInfo: String) {
  val appId: String
  private val descriptions: List<String>
  val studyObjectIds: List<String>
  val onTop: Boolean
  val type: HouseAdType
  val bannerResId: Int
  val alertResId: Int

  init {
    val tempMap = LinkedHashMap<String, String>()
    // Each tab-separated part is split on ":" and only the first two pieces are kept, so "ID:a:b"
    // stores "a". Parts without a colon are skipped, and a repeated key keeps its later value. For
    // example, "ID:jp.x.y\tIsOnTop:true" gives {ID=jp.x.y, IsOnTop=true}.
    val entries = appInfo.split("\t")
    for (entry in entries) {
      val keyValue = entry.split(":")
      if (2 <= keyValue.size) {
        tempMap[keyValue[0]] = keyValue[1]
      }
    }

    // A missing ID leaves appId empty, which matches no case in the phrase table.
    appId = tempMap["ID"] ?: ""
    // This has to come after appId is assigned, because buildDescriptions branches on appId.
    descriptions = buildDescriptions()
    // With no key, the list is the single id "study"; a value of "a,b" gives [a, b].
    studyObjectIds = tempMap["StudyObjectIDs"]?.split(",") ?: arrayListOf("study")
    // Only "true", in any letter case, turns this on; any other text or a missing key gives false.
    onTop = (tempMap["IsOnTop"] ?: "false").toBoolean()
    type = parseType(tempMap["Type"] ?: "")

    // The last dot segment names the resources, e.g. "jp.a.quizx" gives "quizx_banner" and
    // "quizx_alert"; an ID with no dot is used whole.
    val resourceName = appId.split(".").last()
    // Banner leaves alertResId at 0 and Alert leaves bannerResId at 0; All looks up both names.
    when (type) {
      HouseAdType.Banner -> {
        bannerResId = U.UI.getResourceIdByName(context, "${resourceName}_banner")
        alertResId = 0
      }
      HouseAdType.Alert -> {
        bannerResId = 0
        alertResId = U.UI.getResourceIdByName(context, "${resourceName}_alert")
      }
      else -> {
        bannerResId = U.UI.getResourceIdByName(context, "${resourceName}_banner")
        alertResId = U.UI.getResourceIdByName(context, "${resourceName}_alert")
      }
    }
  }

  /**
   * The match is exact and case-sensitive, so a missing or misspelled Type, such as "banner",
   * becomes All.
   */
  private fun parseType(type: String): HouseAdType {
    return when (type) {
      "Alert" -> HouseAdType.Alert
      "Banner" -> HouseAdType.Banner
      else -> HouseAdType.All
    }
  }

  /**
   * Picks a comma-separated phrase string by appId and splits it into a list. A few IDs return the
   * alternate list early instead. Other known IDs either override description or keep the default,
   * and then fall through to the split at the end.
   */
  private fun buildDescriptions(): List<String> {
    var description = "一問一答で重要事項をマスター,試験によく出る演習問題も！,チェック機能でまとめて復習"
    var altDescription = "広告非表示版（有料）アプリ,有料版は広告表示無し,広告表示無しの有料版はこちら"

    when (appId) {
      "jp.co.renmeto.quizbasickobunkanbunp" -> {
        altDescription = "広告非表示・有料版アプリ"
        return altDescription.split(",")
      }

      "jp.co.renmeto.quizninjajhkanjikaki" -> {
        description = "公立高校入試によく出る漢字,難関校対策もバッチリ,漢字の読み・書き3200問"
      }

      "jp.co.renmeto.quizninjakanken" -> {
        description = "基本から学習したい方はこちら！"
      }

      "jp.co.renmeto.quizshooterenglishgrammar" -> {
        description = "中学・高校の英文法をマスター,ネイティブの発音付き,3つの出題形式で記憶に定着"
      }

      "jp.co.renmeto.quizninjakankendx" -> {
        altDescription = "広告非表示・有料版アプリ"
        return altDescription.split(",")
      }

      "jp.co.renmeto.trainingsekaishihs" -> {
        // keeps the default description
      }

      "jp.co.renmeto.trainingsekaishihsp" -> {
        return altDescription.split(",")
      }

      "jp.co.renmeto.quizninjaadultkanjikaki" -> {
        description = "書けないと恥ずかしい漢字に挑戦!"
      }

      "jp.co.renmeto.quizninjaadultkanjiyomi" -> {
        description = "読めないと恥ずかしい漢字,大人の漢字テスト1420問,テレビで紹介された人気アプリ"
      }

      "jp.co.renmeto.trainingchirihs" -> {
        description = "一問一答で重要事項をマスター,全問題に解説付き,チェック機能でまとめて復習"
      }

      "jp.co.renmeto.trainingnihonshihs" -> {
        // keeps the default description
      }

      "jp.co.renmeto.trainingnihonshihsp" -> {
        return altDescription.split(",")
      }

      "jp.co.renmeto.app_bundle.primary" -> {
        description = "大人気！お得な小学生パック"
      }

      "jp.co.trips.challengekanken" -> {
        description = "ゲームで漢検の腕試し！"
      }

      "jp.co.trips.dailyworderaseidiom4" -> {
        description = "四字熟語をどんどん見つけよう,初心者からマニアまで楽しめる,お助けヒントあり"
      }

      "jp.co.trips.jyubankanjiyomi" -> {
        description = "漢字読み10番勝負に挑戦!"
      }

      "jp.co.trips.crosswordkanji" -> {
        description = "脳トレ漢字パズルに挑戦！,漢字クロスワード厳選980問！,お助けヒントモード有り！"
      }

      "jp.co.trips.kanjinichijo" -> {
        description = "漢字の読み方クイズ！,ど忘れ・勘違いなら赤っ恥！,意味解説で語彙力アップ！,よく目にする漢字、読める？,漢字クイズ、厳選500問！"
      }

      "jp.co.trips.keisano" -> {
        description = "早押し！計算ゲームアプリ！,計算の早押し記録に挑戦！,カンタン脳トレ計算アプリ！"
      }

      "jp.co.trips.shikakuitpassport" -> {
        description = "IT系の国家試験に挑戦しよう,このアプリ一本で全分野をカバー,全問題を分かりやすく解説"
      }

      "jp.co.trips.crosswordkana" -> {
        description = "質の高い問題が続々！,豪華懸賞が始まるよ！,お助けヒント有り！,良問多数のクロスワード！,豪華懸賞、乞うご期待！"
      }

      "jp.co.trips.dailynumberplace" -> {
        description = "ナンプレを解いて木を育てよう,とても簡単な初級から挑戦しよう,お助けヒントあり"
      }

      "jp.co.trips.dowasurekanji" -> {
        description = "ど忘れ漢字クイズに挑戦!"
      }

      "jp.co.trips.menkyofutsu" -> {
        description = "仮免に合格したら、次は本免対策！"
      }

      "jp.co.trips.trainingkankengs2" -> {
        description = "無料アプリ!漢検準2級問題集"
      }

      "jp.co.trips.trainingkankeng2" -> {
        description = "無料アプリ! 漢検2級問題集"
      }

      "jp.co.trips.trainingkankeng3" -> {
        description = "無料アプリ!漢検3級問題集"
      }

      "jp.co.trips.trainingkankeng4" -> {
        description = "無料アプリ! 漢検4級問題集"
      }

      "jp.co.valmera.dictionaryippatsu" -> {
        description = "国語・英語の辞書アプリ！,途中まで入力して選ぶだけ！,複数の辞書をスピード検索！"
      }

      "jp.co.valmera.drillprogramming" -> {
        description = "３択クイズで学ぶプログラミング,人気言語Pythonの基本を学ぼう,プログラミングの基本が分かる"
      }

      "jp.co.valmera.eikaiwahatsuon" -> {
        description = "1日5分で上手くなる,あなたの発音を即座にチェック,発音が上手くなるポイントを解説"
      }

      "jp.co.valmera.eikaiwabusiness" -> {
        description = "今すぐ現場で使える英会話,会議・電話・出張などに対応,スピーキング練習もできる"
      }

      "jp.co.valmera.playerenglishnews" -> {
        description = "毎日更新、ニュース＆コラム,60秒だから、スキマ時間に聞ける,毎日聞いて、英語耳を作ろう"
      }

      "jp.co.valmera.trainingeiken" -> {
        description = "究極の英検アプリ,二次試験にも対応,リスニング完全対応"
      }

      "jp.flipout.eikaiwa" -> {
        description = "基本の英会話フレーズが充実,役立つ1600フレーズ,英会話フレーズ聞き流し"
      }

      "jp.flipout.eikaiwa1word" -> {
        description = "短いから覚えられる,1語からの定番フレーズ,ちょっとしたひと言を英語で"
      }

      "jp.flipout.eikaiwakihondoshi" -> {
        description = "たった10の動詞で話せる,get、make、takeを使いこなそう,カンタン動詞でどんどん話せる"
      }

      "jp.flipout.eikaiwalistening" -> {
        description = "リスニングならこのアプリ,たっぷり1400シーンを収録,短い英会話だから聞き取れる"
      }

      "jp.flipout.eikaiwaservice" -> {
        description = "今すぐ役立つ接客英会話,幅広い業界をカバー,もちろん英語音声付き"
      }

      "jp.flipout.eikaiwateiban" -> {
        description = "ネイティブの日常英会話表現,72の定番表現を身に付けよう,スピーキング練習もできる"
      }

      "jp.flipout.eikaiwatravel" -> {
        description = "旅行で役立つ英会話,役立つ厳選650フレーズ,もちろん英語音声付き"
      }

      else -> {
        // An unknown ID splits to a list holding one empty element, so the list passed to
        // pickRandom is never empty.
        description = ""
      }
    }

    return description.split(",")
  }

  /**
   * The "[Ad] " prefix is added only when isFreeApp is true; the rest comes from
   * AppUtils.pickRandom over descriptions.
   */
  fun buildLabel(isFreeApp: Boolean): String {
    return "${if (isFreeApp) "[Ad] " else ""}${AppUtils.pickRandom(descriptions)}"
  }

  /**
   * A null context makes this a no-op.
   */
  fun launchApp(context: Context?) {
    if (context != null) {
      ShareHelper.openMarket(context, appId)
    }
  }

}
