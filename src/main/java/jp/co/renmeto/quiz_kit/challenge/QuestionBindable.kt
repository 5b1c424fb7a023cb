package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

interface QuestionBindable {
    fun setChallenge(challenge: Challenge) {
    }

    var questionIndex: Int
    var question: Question?
    /**
     * Binds the current question and its index, so implementers only need question and
     * questionIndex.
     */
    fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
        questionIndex = challenge.status.index
    }

}
