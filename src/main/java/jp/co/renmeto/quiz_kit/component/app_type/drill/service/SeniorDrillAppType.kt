/*
 * Drill app type whose only change is setting the default Tegaki latency to Latency1500.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency

// MARK: - SeniorDrillAppType

class SeniorDrillAppType : DrillAppType() {

    override val defaultTegakiLatency: TegakiRecognitionLatency
        get() = TegakiRecognitionLatency.Latency1500
}
