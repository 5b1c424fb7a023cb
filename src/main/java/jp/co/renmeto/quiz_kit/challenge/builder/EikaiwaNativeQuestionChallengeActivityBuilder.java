/*
 * Reuses the card-drill challenge setup unchanged; it overrides no methods.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

public class EikaiwaNativeQuestionChallengeActivityBuilder extends CardDrillQuestionChallengeActivityBuilder {
}
