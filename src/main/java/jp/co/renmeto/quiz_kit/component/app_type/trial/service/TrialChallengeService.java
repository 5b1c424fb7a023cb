/*
 * Configures the trial challenge's result screen: go-to-top and next buttons on; retry button,
 * retry ad and sub-score off; result image resource 0. Only the score text is computed.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialChallenge;
import jp.co.renmeto.quiz_kit.challenge.quiz.ChallengeServiceBase;

public class TrialChallengeService extends ChallengeServiceBase {
    public TrialChallengeService(TrialChallenge challenge) {
        super(challenge);
    }

    @Override
    public boolean hasSubScore() {
        return false;
    }

    @Override
    public String getSubScoreHTML(Context context) {
        return "";
    }

    @Override
    public boolean hasGotoTopButton() {
        return true;
    }

    @Override
    public boolean hasNextButton() {
        return true;
    }

    @Override
    public boolean hasRetryButton() {
        return false;
    }

    @Override
    public boolean hasRetryAd() {
        return false;
    }

    @Override
    public int getChallengeResultImageResID() {
        return 0;
    }

    @Override
    public String getScoreHTML(Context context) {
        // Joins the quiz's total score with the status's maru count; for example, score 80 and
        // count 8 give 80点獲得（8問正解）.
        return String.format(Locale.JAPAN, "%d点獲得（%d問正解）", getQuiz().getScore(), getChallenge().getStatus().getMaruCount());
    }
}
