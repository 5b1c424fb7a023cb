package jp.co.renmeto.quiz_kit.challenge;

/**
 * Shared {@link MenuItemDelegate} that adds no behaviour of its own.
 */

public class NoOpChallengeBarItem
extends MenuItemDelegate
{
	/**
	 * Shared instance; the private constructor keeps it the only one.
	 */
	public static final NoOpChallengeBarItem INSTANCE = new NoOpChallengeBarItem();
	
	private NoOpChallengeBarItem()
	{
		//no-op
	}
	
}
