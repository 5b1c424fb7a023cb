/*
 * Rebuilds the quiz from three integer extras on the launching intent and lets the app type turn
 * it into the Challenge that this activity runs. It has no extra content views or setup of its
 * own, and it passes every recorded answer to the shared access tracker.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity

import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.activity.subject.QuizLocator
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class QuizChallengeActivity : ChallengeActivity() {
    override fun parseChallenge(intent: Intent): Challenge {
        // Each missing extra falls back to 0, so an intent without them resolves the quiz at type
        // 0, category 0, index 0 instead of failing here.
        val quizLocator = QuizLocator(
                intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0),
                intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", 0),
                intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_index", 0))
        return QuizKit.getInstance().applicationInfo.appType.buildQuizChallengeFrom(quizLocator.resolveQuiz())
    }

    override fun prepareChallengeViews() {
    }

    override fun createContentView(): View? {
        return null
    }

    override fun createReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, mainContainer, 0)
    }

    override fun onChoiceRecorded(userChoice: UserChoice) {
        QuizKit.getInstance().accessTracker.trackAnswer(userChoice)
    }
}
