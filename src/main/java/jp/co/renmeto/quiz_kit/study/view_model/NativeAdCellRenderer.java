/*
 * Renders a native ad inside a study-object cell. When ads are enabled, one ad view is created and
 * loaded in the constructor. Each createView call inflates the cell layout and moves that single
 * ad view into it. bindView does nothing, because all of the cell's content is set in createView.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.NativeAdView;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;

public class NativeAdCellRenderer implements QKViewModelCellRenderer<StudyObject> {
    private Activity activity;
    private AdSpot adSpot;
    private NativeAdView nativeAdView;
    private int layoutResID;

    public NativeAdCellRenderer(Activity activity, AdSpot adSpot, int resID)
    {
        this.activity = activity;

        this.adSpot = adSpot;

        this.layoutResID = resID;

        // With ads disabled, nativeAdView stays null and cells get no ad content. The ad uses the
        // style's native ad layout, not the cell layout resID.
        if (this.adSpot.getAdEnabled()) {
            this.nativeAdView = this.adSpot.createNativeAdView(this.activity, QuizKit.getInstance().getStyle().drillMenuCellNativeAdLayoutResID());
            this.nativeAdView.load(activity);
        }
    }

    @Override
    public void bindView(View view, CellViewModel<StudyObject> viewModel, int i) {

    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(layoutResID, parent, false);

        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.qk_study_object_cell);
        if (this.nativeAdView == null)
            return view;

        // A view can have only one parent, and adding a view that is still attached throws
        // IllegalStateException. Detaching it first lets the one ad view move into each newly
        // created cell.
        if (this.nativeAdView.getParent() != null) {
            ((ViewGroup)this.nativeAdView.getParent()).removeView(this.nativeAdView);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(this.nativeAdView, params);
        return view;
    }
}
