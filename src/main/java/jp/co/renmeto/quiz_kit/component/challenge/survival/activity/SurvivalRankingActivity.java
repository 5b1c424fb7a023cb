/*
 * Lists, as a grid, the survival rankings of the quiz category in the launching intent, styled
 * with that category's style, and lets the player share the first ranking. The category is read in
 * initViews. It then drives page tracking, the first-ranking lookup, the share menu and one cell
 * view model per ranking.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.ShareHelper;
import jp.co.renmeto.app_kit.ShareType;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.QKGridViewViewModelListActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * Survivalランキング表示画面
 */

public class SurvivalRankingActivity extends QKGridViewViewModelListActivity<SurvivalRanking> {
    /**
     * The first entry of the category's survival rankings; it decides whether the share menu
     * exists and supplies the shared point string and title.
     */
    SurvivalRanking ranking;
    QuizCategory quizCategory;

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_study;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // quizCategory must already be set here, and initViews is the only place that
        // assigns it.
        QuizKit.getInstance().getAccessTracker().trackPage("survival_rankings", this.quizCategory.getID());
        this.setTitle(R.string.qk_own_records);
        // Requires a non-empty rankings list, since get(0) throws on an empty one.
        this.ranking = this.quizCategory.getParams().getSurvival().getRankings().get(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added only when the first ranking is valid; returning true still lets
        // the menu be shown.
        if (this.ranking.isValid()) {
            this.getMenuInflater().inflate(R.menu.qk_survival_ranking, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.qk_menu_share_ranking) {
            final String quizName;
            // With a study subject, the name joins subject and category names with no separator,
            // e.g. subject "Math" and category "Fractions" give "MathFractions".
            if (QuizKit.getInstance().getModel().hasStudySubject()) {
                quizName = String.format(Locale.JAPAN, "%s%s", this.quizCategory.getSubject().getName(), this.quizCategory.getName());
            } else {
                quizName = "チャレンジモード";
            }
            // The record line is passed through getShareAppMessage, which builds the final share
            // text.
            final String shareAppMessage = QuizKit.getInstance().getApplicationInfo().getShareAppMessage(this, String.format("%s 最高記録！%s（称号：%s）\nアプリ「%s」", quizName, this.ranking.getPointString(), this.ranking.getName(), this.getString(R.string.qk_app_name)));
            ShareHelper.startShare(
                    this,
                    ShareType.Others,
                    "最高記録をシェアするアプリを選んでください",
                    shareAppMessage,
                    null
            );
            return true;
        }

        // Any other item falls back to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected QKStyle getStyle() {
        return this.quizCategory.getQkStyle();
    }

    @Override
    protected void initViews() {
        quizCategory = QuizCategoryExtras.getQuizCategory(this.getIntent());
    }

    protected boolean isHeaderEnabled() {
        return false;
    }

    protected boolean isGridEnabled() {
        return true;
    }

    @Override
    protected boolean isFinishScreen() {
        return false;
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }

    @Override
    protected List<CellViewModel<SurvivalRanking>> createViewModels() {
        List<CellViewModel<SurvivalRanking>> cellViewModel = new ArrayList<>();
        // One view model per ranking, in list order, all sharing the click locker and the category
        // style.
        for (final SurvivalRanking ranking : this.quizCategory.getParams().getSurvival().getRankings()) {
            cellViewModel.add(new SurvivalRankingViewModel(ranking, getClickLocker(), this.quizCategory.getQkStyle()));
        }
        return cellViewModel;
    }
}
