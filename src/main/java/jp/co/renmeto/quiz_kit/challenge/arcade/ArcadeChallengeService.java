/*
 * Supplies the result and pause screen settings for an arcade challenge and saves its category
 * params once a result exists. Besides the go-to-top button it reports no sub score, retry, retry
 * ad or next button. The pause action is labelled save rather than give up. save writes at most
 * once per instance.
 */
package jp.co.renmeto.quiz_kit.challenge.arcade;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class ArcadeChallengeService implements ChallengeService {
    ArcadeChallenge model;
    /**
     * Set on the first save after a result exists, so later calls return without writing again.
     */
    boolean saved = false;

    public ArcadeChallengeService(ArcadeChallenge model) {
        this.model = model;
    }

    @Override
    public Challenge getChallenge() {
        return model;
    }

    @Override
    public boolean hasSubScore() {
        return false;
    }

    @Override
    public int getPauseActionResID() {
        return R.string.qk_save;
    }

    @Override
    public int getPauseTitleResID() {
        return R.string.qk_challenge_arcade_challenge_pause_title;
    }

    @Override
    public int getPauseMessageResID() {
        return R.string.qk_challenge_arcade_challenge_pause_message;
    }

    @Override
    public int getCannotChallengeMessageResID() {
        return 0;
    }

    @Override
    public int getChallengeResultTitleResID() {
        return R.string.qk_arcade_challenge;
    }

    @Override
    public String getScoreHTML(Context context) {
        // The score area shows a fixed completed message instead of a number.
        return context.getString(R.string.qk_challenge_arcade_completed);
    }

    @Override
    public String getSubScoreHTML(Context context) {
        return "";
    }

    @Override
    public int getChallengeResultImageResID() {
        return 0;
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

    /**
     * With no result yet this returns without writing. The flag is set before the write, so if
     * saveQuizCategoryParams throws, a later call still returns early and does not write again.
     */
    @Override
    public void save(Context context) throws IOException {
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
