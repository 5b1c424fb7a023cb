/*
 * List cell that advertises another app through a HouseAd. The cell shows the ad's label and
 * banner; tapping plays the selection sound and asks the HouseAd to launch that app. The renderer
 * is fixed at construction and shared by all createRenderer calls.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.feature.HouseAd;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class ChallengeStudyObjectViewModel extends StudyObjectViewModel {

    private StudyObject studyObject;
    private HouseAd houseAd;
    private QKViewModelCellRenderer<StudyObject> renderer;

    /**
     * Builds the default renderer from the layout ID, the label from buildLabel(true) and the
     * banner resource; the second constructor lets callers supply their own renderer.
     */
    public ChallengeStudyObjectViewModel(StudyObject studyObject, HouseAd houseAd, int resID, ClickLocker clickLocker) {
        // The label and banner come from the houseAd, so houseAd must not be null here.
        this(studyObject, houseAd, resID, clickLocker, new StudyObjectCellRenderer2(resID, houseAd.buildLabel(true), houseAd.getBannerResId()));
    }

    public ChallengeStudyObjectViewModel(StudyObject studyObject, HouseAd houseAd, int resID, ClickLocker clickLocker, StudyObjectCellRenderer2 renderer)
    {
        super(clickLocker);

        this.studyObject = studyObject;
        this.houseAd = houseAd;
        this.renderer = renderer;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createRenderer() {
        return this.renderer;
    }

    @Override
    public StudyObject getStudyObject() {
        return this.studyObject;
    }

    @Override
    public void performAction(androidx.fragment.app.FragmentActivity context) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

        // Launching is handed entirely to the HouseAd, with the tapping activity as context.
        houseAd.launchApp(context);
    }
}
