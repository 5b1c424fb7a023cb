/*
 * Drill app type whose only change is reporting isAnswerOKNG as true.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

// MARK: - CardDrillAppType

class CardDrillAppType : DrillAppType() {

    override val isAnswerOKNG: Boolean
        get() = true
}
