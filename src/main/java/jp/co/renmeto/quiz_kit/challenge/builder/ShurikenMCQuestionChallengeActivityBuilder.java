/*
 * Shuriken multiple-choice builder that adds nothing to ShurikenQuestionChallengeActivityBuilder's
 * behavior.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

public class ShurikenMCQuestionChallengeActivityBuilder extends ShurikenQuestionChallengeActivityBuilder {

}
