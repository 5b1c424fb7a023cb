/*
 * A single shared challenge listener that ignores every challenge change and every user choice,
 * for use where a listener is required but nothing should react.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class NoOpChallengeListener
implements ChallengeResultListener
{
	/**
	 * The private constructor below leaves this instance as the only one.
	 */
	public static final NoOpChallengeListener INSTANCE = new NoOpChallengeListener();
	
	private NoOpChallengeListener()
	{
		// no-op
	}

	@Override
	public void onChallengeChanged(Challenge challenge)
	{
		// no-op
	}

	@Override
	public void onUserChoice (ChallengeService challengeService, UserChoice choice)
	{
		// no-op
	}
}
