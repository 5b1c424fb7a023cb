/*
 * Holds the drawing view found in a kanji reading result row.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewRefs;

public class KanjiYomiViewHolder extends ChallengeResultViewRefs {
	
	public KanjiYomiQuestionDescriptionView descriptionView;
	
}
