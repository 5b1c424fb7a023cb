/*
 * Runs an arcade challenge on top of ChallengeActivity. The challenge is rebuilt from the quiz
 * category in the launching intent, and the supplied builder is wrapped in an
 * ArcadeChallengeActivityBuilder before the base class stores it. Each new question also sets the
 * title to the stage progress. The activity gives no content view of its own, prepares no extra
 * views, hides the result banner and ignores recorded choices.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class ArcadeChallengeActivity extends ChallengeActivity {
    ArcadeChallenge getArcadeChallenge() {
        // The cast relies on parseChallenge having created an ArcadeChallenge.
        return (ArcadeChallenge) getChallenge();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    protected void prepareChallengeViews() {

    }

    @Override
    protected boolean shouldShowResultBanner() {
        return false;
    }

    @Override
    protected ChallengeReadyViewHolder createReadyViewHolder() {
        return new ChallengeReadyViewHolder(this, getMainContainer(), 0);
    }

    @Override
    protected Challenge parseChallenge(Intent intent) {
        return new ArcadeChallenge(QuizCategoryExtras.getQuizCategory(intent));
    }

    @Override
    protected void setBuilder(ChallengeActivityBuilderInterface builder) {
        super.setBuilder(new ArcadeChallengeActivityBuilder(builder));
    }

    @Override
    public void showNextQuestion() {
        super.showNextQuestion();
        // Set after the base call, so the round read here includes any update that call made; for
        // example, round 3 of 10 gives STAGE: 3/10.
        setTitle(String.format("STAGE: %d/%d", getChallenge().getStatus().getRound(), getArcadeChallenge().getRoundCount()));
    }

    @Override
    protected void onChoiceRecorded(UserChoice userChoice) {
    }
}
