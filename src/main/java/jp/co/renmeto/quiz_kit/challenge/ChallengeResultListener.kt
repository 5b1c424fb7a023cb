package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * Callback for challenge results: one call when the challenge changes, and one per user choice
 * together with the challenge service involved.
 */
interface ChallengeResultListener {
    fun onChallengeChanged(challenge: Challenge)
    fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice)
}
