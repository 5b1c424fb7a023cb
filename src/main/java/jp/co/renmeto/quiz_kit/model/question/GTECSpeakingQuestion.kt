/*
 * Question subtype that adds no behavior to Question.
 */
package jp.co.renmeto.quiz_kit.model.question

class GTECSpeakingQuestion(csvArray: Array<String>) : Question(csvArray)
