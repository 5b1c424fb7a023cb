/*
 * Screen listing the challenges for one quiz category, which is read from the launching intent.
 * Its list holds, in order, an optional more-apps cell, a cell opening the category's study
 * content, the survival challenge, an optional arcade challenge and the survival ranking. The
 * category also drives the title, the screen style and the page reported to the access tracker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.feature.GooglePlayJhModeFeature;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.challenge.arcade.ArcadeChallengeClickHandler;
import jp.co.renmeto.quiz_kit.challenge.survival.SurvivalClickHandler;
import jp.co.renmeto.quiz_kit.study.StudyActivity2;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.SurvivalRankingViewModel;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeChallengeListActivity extends StudyActivity2 {
    /**
     * Read from the intent in initViews, and every other method here dereferences it, so it must
     * be set before any of them runs.
     */
    private QuizCategory category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(category.getName());

        QuizKit.getInstance().getAccessTracker().trackPage("quiz_categories", category.getID());
    }

    @Override
    protected QKStyle getStyle() {
        return category.getQkStyle();
    }

    @Override
    protected void initViews() {
        category = QuizCategoryExtras.getQuizCategory(getIntent());
    }

    @Override
    public boolean isFinishScreen() {
        // A model with exactly one category makes this the finishing screen; zero categories, or
        // two or more, do not.
        return QuizKit.getInstance().getModel().getQuizCategories().size() == 1;
    }

    @Override
    protected List<CellViewModel<StudyObject>> createViewModels() {
        ArrayList<CellViewModel<StudyObject>> models = new ArrayList<>();

        // The more-apps cell is left out while the cached GooglePlayJhModeFeature flag is on.
        if(!GooglePlayJhModeFeature.INSTANCE.isCachedEnabled()) {
            models.add(new MoreAppsViewModel(getClickLocker()));
        }
        // This compares identity against the NullStudyContentManager singleton. A category without
        // study content gets no content cell, so its list starts with survival, or with more-apps.
        if(category.getStudyContentManager() != NullStudyContentManager.I) {
            models.add(new ChallengeListCategoryCell(category, getClickLocker()));
        }
        models.add(new SurvivalClickHandler(category.getParams().getSurvival(), getClickLocker()));
        if (QuizKit.getInstance().getApplicationInfo().getAppType().getArcadeEnabled()) {
            models.add(new ArcadeChallengeClickHandler(category.getParams().getArcade(), getClickLocker()));
        }
        // The ranking cell is added unconditionally and always ends the list.
        models.add(new SurvivalRankingViewModel(category, this, getClickLocker()));

        return models;
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }
}
