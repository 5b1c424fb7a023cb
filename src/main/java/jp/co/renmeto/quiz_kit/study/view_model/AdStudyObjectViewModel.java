/*
 * List cell that shows a native ad in place of a study object. Its renderer is built once at
 * construction, which also starts loading any ad, and tapping the cell only releases the click
 * lock.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class AdStudyObjectViewModel extends StudyObjectViewModel {

    private StudyObject studyObject;
    private AdSpot adSpot;
    private QKViewModelCellRenderer<StudyObject> renderer;

    public AdStudyObjectViewModel(Activity activity, StudyObject studyObject, AdSpot adSpot, int resID, ClickLocker clickLocker)
    {
        super(clickLocker);

        this.studyObject = studyObject;
        this.adSpot = adSpot;
        // Created here and returned by every createRenderer call, so any ad view is created and
        // loaded once per view model.
        this.renderer = new NativeAdCellRenderer(activity, adSpot, resID);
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
        // 広告では何も起こらない
        this.getClickLocker().unlock();
    }
}
