/*
 * Subtype of EnglishGrammarQuestion that adds no behavior of its own.
 */
package jp.co.renmeto.quiz_kit.model.question

class GTECWritingQuestion(csvArray: Array<String>) : EnglishGrammarQuestion(csvArray)
