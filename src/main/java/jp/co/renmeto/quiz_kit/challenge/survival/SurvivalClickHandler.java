/*
 * Handles a tap on a survival category by playing the quiz selection sound and starting
 * SurvivalChallengeActivity with the category in the intent extras. There is no resume or reset
 * dialog, so every tap starts a run at once. The click locker is not touched in this class.
 */
package jp.co.renmeto.quiz_kit.challenge.survival;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel;

/**
 * サバイバルチャレンジを開始する ViewModel
 *
 */
public class SurvivalClickHandler extends QuizCategoryParamViewModel {

    /**
     * The same object passed to the parent, kept with its survival type to reach getQuizCategory.
     */
    QuizCategorySurvival category;

    public SurvivalClickHandler(QuizCategorySurvival model, ClickLocker locker) {
        super(model, locker);
        this.category = model;
    }

    @Override
    public void performAction(FragmentActivity activity) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());
        Intent intent = new Intent(activity, SurvivalChallengeActivity.class);
        // The activity reads the category back from these extras.
        QuizCategoryExtras.putQuizCategory(intent, category.getQuizCategory());
        activity.startActivity(intent);
    }

}
