/*
 * Holds a result row's description view, answer view and sound button, filled by
 * McQuestionCellRenderer.onCellCreated; soundButton is null when the layout lacks one.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.widget.TextView;

import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewRefs;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;

public class McQuestionViewHolder extends ChallengeResultViewRefs {
	
	public TextView description;
	public TextView answer;
	public PlaySoundImageButton soundButton;
	
}
