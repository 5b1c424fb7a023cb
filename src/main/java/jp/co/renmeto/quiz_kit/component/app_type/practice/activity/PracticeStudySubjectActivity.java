/*
 * Screen for one subject read from the intent. It lists a top house ad, one cell per quiz
 * category, optional gallery cells and a bottom house ad. It overrides the base house-ad hook so
 * that a chosen ad appears as a challenge cell bound to the subject's first category. When the
 * model holds a single subject, this is the finishing screen and shows the app name as its title.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.SubjectIntent;
import jp.co.renmeto.quiz_kit.feature.HouseAd;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.feature.HouseAdType;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.StudyActivity2;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.GalleryCategoryViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.ChallengeStudyObjectViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer2;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeStudySubjectActivity extends StudyActivity2 {
    /**
     * Set from the intent in initViews. getStyle, onCreate, createViewModels and the house-ad
     * override all read it.
     */
    Subject subject;

    @Override
    protected void addHouseAdViewModels(List<CellViewModel<StudyObject>> cellModels, StudyObject studyObject, int studyCellResID, boolean isTopViewModel) {
        ArrayList<HouseAd> houseAdApps = HouseAdManager.filterHouseAdApps(HouseAdType.Banner, studyObject.getID(), isTopViewModel);
        // If no ad matches, the caller's list is left unchanged.
        if (houseAdApps.size() == 0) {
            return;
        }
        HouseAd houseAd = AppUtils.pickRandom(houseAdApps);
        // The house ad cell is attached to the subject's first category
        if(subject.getQuizCategories().size() > 0) {
            // A subject with no categories adds nothing, even though an ad was already picked. The
            // cell takes its label and banner image from the ad, but its study object is the
            // category.
            StudyObjectCellRenderer2 renderer = new StudyObjectCellRenderer2(studyCellResID, houseAd.buildLabel(true), houseAd.getBannerResId());
            cellModels.add(new ChallengeStudyObjectViewModel(subject.getQuizCategories().get(0), houseAd, studyCellResID, getClickLocker(), renderer));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single-subject app shows the app name instead of the subject name, in line with
        // isFinishScreen.
        setTitle(isFinishScreen() ? getString(R.string.qk_app_name) : subject.getName());

        QuizKit.getInstance().getAccessTracker().trackPage("subjects", subject.getID());
    }

    @Override
    protected QKStyle getStyle() {
        return subject.getQkStyle();
    }

    @Override
    protected void initViews() {
        subject = SubjectIntent.subject(getIntent());
    }

    @Override
    public boolean isFinishScreen() {
        // Exactly one subject in the model makes this the finishing screen.
        return QuizKit.getInstance().getModel().getSubjects().size() == 1;
    }

    @Override
    protected List<CellViewModel<StudyObject>> createViewModels() {
        // The capacity allows for the categories plus one ad. Gallery cells or a second ad grow
        // the list beyond it.
        List<CellViewModel<StudyObject>> cellModels = new ArrayList<>(subject.getQuizCategories().size() + 1);
        // The hook is called twice: with true here for the top slot, and with false after the
        // gallery cells for the bottom slot. Each call picks its own random ad, so a list with two
        // categories and no galleries can hold up to four cells.
        addHouseAdViewModels(cellModels, subject, R.layout.qk_style_image_text_study_object_cell, true);
        for(QuizCategory quizCategory : subject.getQuizCategories()) {
            cellModels.add(new QuizCategoryCell(quizCategory, getClickLocker()));
        }

        // A gallery cell needs both the resource flag and that category's own gallery to be
        // enabled. Gallery cells follow all category cells, in category order.
        if(getResources().getBoolean(R.bool.qk_gallery_enabled)) {
            for (QuizCategory quizCategory : subject.getQuizCategories()) {
                if(quizCategory.getGallery().enabled()) {
                    cellModels.add(new GalleryCategoryViewModel(quizCategory.getGallery(), R.layout.qk_style_image_text_study_object_cell, getClickLocker()));
                }
            }
        }
        addHouseAdViewModels(cellModels, subject, R.layout.qk_style_image_text_study_object_cell, false);
        return cellModels;
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }
}
