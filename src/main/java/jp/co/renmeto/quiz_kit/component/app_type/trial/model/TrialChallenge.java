/*
 * Specialises the quiz challenge for the trial app type. Its award is one certificate for the quiz
 * category's subject, and its result-screen settings come from a TrialChallengeService that
 * receives this challenge.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model;

import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialChallengeService;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class TrialChallenge extends QuizChallenge {
    public TrialChallenge(Quiz quiz) {
        super(quiz);
    }

    @Override
    public AwardCertificate getAwardCertificate2() {
        return new TrialSubjectAwardCertificate(getQuizCategory().getSubject());
    }

    @Override
    public ChallengeService buildChallengeService() {
        return new TrialChallengeService(this);
    }

    @Override
    public boolean[] getAcquiredAwards() {
        // The array has one element: whether the subject is finished, the same value the
        // certificate's isAcquiredArray returns.
        return new boolean[] { getQuizCategory().getSubject().isFinished() };
    }

}
