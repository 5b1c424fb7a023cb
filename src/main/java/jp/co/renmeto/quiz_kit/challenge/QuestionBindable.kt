package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

interface QuestionBindable {
    fun setChallenge(challenge: Challenge) {
    }

    fun setQuestionIndex(index: Int)
    fun setQuestion(question: Question?)
    /**
     * Binds the current question and its index, so implementers only need setQuestion and
     * setQuestionIndex.
     */
    fun setQuestionWithChallenge(challenge: Challenge) {
        setQuestion(challenge.currentQuestion)
        val status = challenge.status
        setQuestionIndex(status.index)
    }

}
