/*
 * Holds the two text views of a result row. onCellCreated assigns both lateinit fields before
 * bindCell reads them.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.widget.TextView
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewRefs

class ResultCellHolder : ChallengeResultViewRefs() {
    internal lateinit var description: TextView
    internal lateinit var explanation: TextView
}
