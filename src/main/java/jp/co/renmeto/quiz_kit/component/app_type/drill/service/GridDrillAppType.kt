/*
 * Drill app type that lists challenges in DrillChallengeGridActivity and reports challenged
 * questions as enabled whatever context is passed.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import android.content.Context
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity

// MARK: - GridDrillAppType

class GridDrillAppType : DrillAppType() {

    override fun challengeListActivityClass(): Class<*> =
        DrillChallengeGridActivity::class.java

    override fun isChallengedQuestionsEnabled(context: Context): Boolean =
        true
}
