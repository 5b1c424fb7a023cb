/*
 * Reuses ShurikenQuestionChallengeActivityBuilder as it is; it overrides nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

public class KanbunQuestionChallengeActivityBuilder extends ShurikenQuestionChallengeActivityBuilder {

}
