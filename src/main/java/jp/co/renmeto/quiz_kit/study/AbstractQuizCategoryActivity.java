/*
 * Builds the list of cells for one quiz category screen, in this order: an optional web page cell,
 * banner ads, a category cell, the question player, the test tile, bookmarks, one cell per loaded
 * quiz and a trailing house ad. The category comes from the launching intent in initViews.
 * onCreate, getStyle and every list-building step read it, so it must be set before they run.
 * Subclasses supply only the per-quiz cell through createQuizViewModel. Feature checks decide
 * which extra cells appear, and daimon categories drop the question player, test and bookmark
 * cells.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.challenge.cell.AdCellViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.BookmarksViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.MoreAppsViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.QuestionPlayerViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizCategoryViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizChallengeViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizTileViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.WebPageViewModel;
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature;
import jp.co.renmeto.quiz_kit.feature.GooglePlayJhModeFeature;
import jp.co.renmeto.quiz_kit.feature.HouseAd;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.feature.HouseAdType;
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature;
import jp.co.renmeto.quiz_kit.feature.QuestionPlayerFeature;
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature;
import jp.co.renmeto.quiz_kit.model.NullQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class AbstractQuizCategoryActivity extends ListStudyActivity<Quiz> {
    /**
     * Set from the intent in initViews and null until then.
     */
    private QuizCategory quizCategory;

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_list;
    }

    /**
     * Uses the ad cell when the more-apps banner ad spot is enabled and the plain more-apps cell
     * otherwise, so exactly one cell is appended either way.
     */
    private void addMoreAppsBanner(final List<CellViewModel<Quiz>> viewModels, Quiz nullQuiz) {
        if (QuizKit.getInstance().getAdManager().getMoreAppsBannerAdSpot().getAdEnabled()) {
            viewModels.add(new AdCellViewModel(nullQuiz, this, QuizKit.getInstance().getAdManager().getMoreAppsBannerAdSpot(), getClickLocker()));
        } else {
            viewModels.add(new MoreAppsViewModel(nullQuiz, getClickLocker()));
        }
    }

    /**
     * Appends at most one house ad, picked at random, and an empty filtered list adds nothing.
     */
    protected final void addHouseAd(List<CellViewModel<Quiz>> viewModels, final Quiz nullQuiz) {
        List<HouseAd> houseAdList = HouseAdManager.filterHouseAdApps(HouseAdType.Banner, "challenge_list", false);
        if (houseAdList.size() == 0) {
            return;
        }
        HouseAd houseAd = AppUtils.pickRandom(houseAdList);
        viewModels.add(new QuizChallengeViewModel(nullQuiz, houseAd, getClickLocker()));
    }

    /**
     * If no house ads remain after filtering, only the more-apps banner is added. Otherwise a
     * house ad is picked first, and isBookmarksAllowed decides whether one or two banner cells are
     * added.
     */
    final void addBannerAds(List<CellViewModel<Quiz>> viewModels, final Quiz nullQuiz) {
        List<HouseAd> houseAdList = HouseAdManager.filterHouseAdApps(HouseAdType.Banner, "challenge_list", true);
        if (houseAdList.size() == 0) {
            addMoreAppsBanner(viewModels, nullQuiz);
            return;
        }

        HouseAd houseAd = AppUtils.pickRandom(houseAdList);
        if (isBookmarksAllowed()) {
            // Only one banner fits: choose at random between the more-apps banner and the house ad
            if (AppUtils.randomBoolean()) {
                addMoreAppsBanner(viewModels, nullQuiz);
            } else {
                viewModels.add(new QuizChallengeViewModel(nullQuiz, houseAd, getClickLocker()));
            }
        } else {
            // Without bookmarks, both banners are added, with the more-apps banner first.
            addMoreAppsBanner(viewModels, nullQuiz);
            viewModels.add(new QuizChallengeViewModel(nullQuiz, houseAd, getClickLocker()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The finish screen, where the model has no study subject, is titled with the app name
        // instead of the category name.
        setTitle(isFinishScreen() ? getString(R.string.qk_app_name) : quizCategory.getName());
        QuizKit.getInstance().getAccessTracker().trackPage("quiz_categories", quizCategory.getID());
    }

    @Override
    protected QKStyle getStyle() {
        return quizCategory.getQkStyle();
    }

    @Override
    protected void initViews() {
        quizCategory = QuizCategoryExtras.getQuizCategory(getIntent());
    }

    @Override
    protected boolean isFinishScreen() {
        return !QuizKit.getInstance().getModel().hasStudySubject();
    }

    /**
     * This is true only when bookmarks are enabled, this is not the bookmarks
     * subject, and the category is not a daimon.
     */
    private boolean isBookmarksAllowed() {
        return BookmarkFeature.INSTANCE.isBookmarksEnabled(this) && !BookmarkFeature.INSTANCE.isBookmarksSubject(this)
                && !quizCategory.isDaimon();
    }

    /**
     * Same shape as isBookmarksAllowed: the test tile needs the feature enabled, a subject other
     * than the test subject, and a non-daimon category.
     */
    private boolean isTestAllowed() {
        return TestQuizFeature.INSTANCE.isTestQuizEnabled(this) && !TestQuizFeature.INSTANCE.isTestQuizSubject(this)
                && !quizCategory.isDaimon();
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }

    private boolean isQuestionPlayerAllowed() {
        return QuestionPlayerFeature.isQuestionPlayerEnabled(this) && !quizCategory.isDaimon();
    }

    @Override
    protected List<CellViewModel<Quiz>> createViewModels() {
        ArrayList<CellViewModel<Quiz>> viewModels = new ArrayList<CellViewModel<Quiz>>();
        // The category's null quiz is the item behind every non-quiz cell except the test tile,
        // which gets the category's test quiz.
        NullQuiz nullQuiz = quizCategory.getQuizzes().getNullQuiz();
        if (getResources().getBoolean(R.bool.qk_feature_affliated_web_page_web_page_enabled)) {
            viewModels.add(new WebPageViewModel(nullQuiz, quizCategory, getClickLocker()));
        }

        // Banners are skipped when the cached GooglePlayJhMode flag is enabled, and also on the
        // more-apps subject itself.
        if (!GooglePlayJhModeFeature.INSTANCE.isCachedEnabled() && MoreAppsFeature.isMoreAppsEnabled(this) && !MoreAppsFeature.isMoreAppsSubject(this)) {
            addBannerAds(viewModels, nullQuiz);
        }

        // The category cell appears only when the category has a study content manager other than
        // the NullStudyContentManager.I sentinel.
        if (quizCategory.getStudyContentManager() != NullStudyContentManager.I) {
            viewModels.add(new QuizCategoryViewModel(nullQuiz, getClickLocker()));
        }

        if (isQuestionPlayerAllowed()) {
            viewModels.add(new QuestionPlayerViewModel(nullQuiz, quizCategory, getClickLocker()));
        }
        if (isTestAllowed()) {
            viewModels.add(new QuizTileViewModel(quizCategory.getQuizzes().getTestQuiz(),
                    getClickLocker()));
        }

        if (isBookmarksAllowed()) {
            viewModels.add(new BookmarksViewModel(nullQuiz, quizCategory.getBookmarks(), getClickLocker()));
        }
        // Quiz cells keep the order of getLoadedQuizzes and sit after all feature cells and before
        // the house ad appended last.
        List<Quiz> quizzes = quizCategory.getQuizzes().getLoadedQuizzes();

        for (Quiz quiz : quizzes) {
            viewModels.add(createQuizViewModel(quiz));
        }

        addHouseAd(viewModels, nullQuiz);
        return viewModels;
    }

    /**
     * Called once per loaded quiz while the list is being built.
     */
    public abstract CellViewModel<Quiz> createQuizViewModel(Quiz quiz);
}
