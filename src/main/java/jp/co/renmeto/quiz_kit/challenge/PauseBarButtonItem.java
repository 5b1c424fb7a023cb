/*
 * A left toolbar button with a pause icon that opens the activity's pause dialog when tapped.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.R;

public class PauseBarButtonItem
    extends LeftQuestionBarButtonItem
{
	
	@Override
	public int getIconResId()
	{
		return R.drawable.ic_pause_white_24dp;
	}

	@Override
	public boolean handleEnabledTap (ChallengeActivity activity)
	{
		activity.showPauseDialog();
		// Returning true marks the tap as handled.
		return true;
	}


}
