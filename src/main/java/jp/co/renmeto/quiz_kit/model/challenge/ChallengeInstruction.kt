/*
 * Holds a challenge's instruction as an immutable name and text pair.
 */
package jp.co.renmeto.quiz_kit.model.challenge

class ChallengeInstruction(val name: String, val text: String) {
}
