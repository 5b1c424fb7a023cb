/*
 * Mutable record of a finished challenge's outcome: score range, ranking position, score and time,
 * clear and record flags, and an optional award certificate. Every field starts at zero, false or
 * null.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

class ChallengeResult {
    var level = 0
    var minScore: Long = 0
    var maxScore: Long = 0
    var newRankingIndex = 0

    var score: Long = 0
    var recordTime: Long = 0
    var maruCount = 0
    var isClear = false
    var isNewRecordTime = false
    var statusChanged = false
    var awardCertificate: AwardCertificate? = null
}
