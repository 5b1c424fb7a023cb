/*
 * Common shape of award certificates; it extends Serializable so implementations can go through
 * Java serialization.
 */
package jp.co.renmeto.quiz_kit.model.award

import java.io.Serializable

interface AwardCertificateInfo : Serializable {
    /**
     * Set to 2 for category and subject certificates and to 3 for the whole-quiz certificate.
     */
    val level: Int
    val title: String
    val messageTop: String
    val messageMiddle: String
    val messageBottom: String
    val questionsCount: Int
    val acquired: Boolean
    val condition: String
    val unclearedQuestionsCount: Int
}
