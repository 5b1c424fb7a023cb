/*
 * Supplies the result and pause settings for a survival challenge. The score and sub score are
 * built on each call by a new SurvivalRanking made from the challenge's current status. The result
 * always has a sub score, with retry, retry ad and go-to-top buttons but no next button. save
 * writes the category params at most once per instance, and only after a result exists.
 */
package jp.co.renmeto.quiz_kit.challenge.survival;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class SurvivalChallengeService implements ChallengeService {
    SurvivalChallenge model;
    /**
     * Set on the first save after a result, so repeat calls return without writing again.
     */
    boolean saved = false;

    public SurvivalChallengeService(SurvivalChallenge model) {
        this.model = model;
    }

    @Override
    public Challenge getChallenge() {
        return model;
    }

    @Override
    public boolean hasSubScore() {
        return true;
    }

    @Override
    public int getPauseActionResID() {
        return R.string.qk_challenge_give_up;
    }

    @Override
    public int getPauseTitleResID() {
        return R.string.qk_challenge_pause;
    }

    @Override
    public int getPauseMessageResID() {
        return R.string.qk_challenge_give_up_message;
    }

    @Override
    public int getCannotChallengeMessageResID() {
        return 0;
    }

    @Override
    public int getChallengeResultTitleResID() {
        // The result title is the wrong-questions heading.
        return R.string.qk_challenge_survival_wrong_questions;
    }

    @Override
    public String getScoreHTML(Context context) {
        SurvivalRanking rank = new SurvivalRanking(model.getStatus());
        // The point value is wrapped in one small tag. The unit is nested in four, so it renders
        // much smaller than the number.
        return String.format(Locale.JAPAN, "<small>%d</small><small><small><small><small>%s</small></small></small></small>",
                rank.getPoint(), context.getString(R.string.qk_challenge_survival_point));
    }

    @Override
    public String getSubScoreHTML(Context context) {
        SurvivalRanking rank = new SurvivalRanking(model.getStatus());
        // The resource string is itself the format, taking the correct-answer count. The rank name
        // is then appended in red.
        String countText = String.format(Locale.JAPAN, context.getString(R.string.qk_challenge_survival_num_of_correct_answers), rank.getMaruCount());
        return String.format(Locale.JAPAN, "%s <font color=#FF0000>%s</font>", countText, rank.getName());
    }

    @Override
    public int getChallengeResultImageResID() {
        return 0;
    }

    @Override
    public boolean hasRetryButton() {
        return true;
    }

    @Override
    public boolean hasRetryAd() {
        // Always true here, whereas ChallengeServiceBase asks the quiz.
        return true;
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean hasGotoTopButton() {
        return true;
    }

    @Override
    public void submitScoreToGameCenter() {
    }

    @Override
    public void save(Context context) throws IOException {
        // Returns early with no result. The flag is set before the write, so a write that throws
        // is not attempted again by a later call.
        if (model.getResult() == null) {
            return;
        }
        if (saved) {
            return;
        }
        saved = true;
        model.getQuizCategory().saveQuizCategoryParams(context);
    }
}
