/*
 * Holds ExternalLinkInfo entries built from a string-array resource and filters them by study
 * object id; until loadFromResources runs, filtering returns an empty list.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

object HouseAdMenu {
  private var items: List<ExternalLinkInfo> = emptyList()

  @JvmStatic
  fun loadFromResources(context: Context) {
    val labels = context.resources.getStringArray(R.array.qk_feature_html_menu_contents)
    items = labels.map { ExternalLinkInfo(it) }
  }

  @JvmStatic
  fun filterByStudyObjectId(studyObjectId: String): List<ExternalLinkInfo> {
    return items.filter { it.studyObjectIds.contains(studyObjectId) }
  }

}
