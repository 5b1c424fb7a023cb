/*
 * A Question subtype that adds nothing of its own.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.Question;

public class ModelV1Question extends Question {
}
