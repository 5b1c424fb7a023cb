/*
 * Supplies a list cell that shows a banner ad from an AdSpot in place of a quiz entry. The view
 * model keeps the quiz only so that studyObject has a value, and hands out an AdCellRenderer that
 * holds its own ad view. The renderer creates and starts loading that ad view as soon as it is
 * constructed. createView then sizes a LinearLayout container to the ad height plus one margin and
 * places the ad view inside it, or an empty View when ads are off. bindView does nothing, so the
 * cell content is fixed once it is created.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.U
import kotlin.math.ceil

/**
 * 広告用のViewModel
 */
class AdCellViewModel(
        quiz: Quiz,
        private val activity: Activity,
        private val adSpot: AdSpot,
        clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker, false, 0) {
    //----------------------------
    // インスタンス変数
    //----------------------------
    private val displayQuiz = quiz

    //----------------------------
    // CellViewModel オーバーライド
    //----------------------------
    override val studyObject: Quiz
        get() = displayQuiz

    /**
     * Each call builds a new renderer, and with ads enabled that means a new ad view that starts
     * loading right away.
     */
    override fun createRenderer(): QKViewModelCellRenderer<Quiz> {
        return AdCellRenderer(activity, adSpot)
    }

    /**
     * A tap on the ad cell starts no action of its own; the click lock is released and nothing
     * else happens.
     */
    override fun performAction(activity: FragmentActivity) {
        clickLocker.unlock()
    }

    //----------------------------
    // 内部クラス
    //----------------------------
    /**
     * 広告表示用 CellRenderer
     */
    class AdCellRenderer(
            private val activity: Activity,
            private val adSpot: AdSpot) : QKViewModelCellRenderer<Quiz> {
        //----------------------------
        // インスタンス変数
        //----------------------------
        private val adView = if (adSpot.adEnabled) {
            // Loading begins when the renderer is constructed, before createView has built any
            // container for the ad view.
            adSpot.createAdView(activity)
                    .apply { load(activity) }
        } else {
            // With ads disabled there is no ad view, and createView puts a blank View in its
            // place.
            null
        }

        //----------------------------
        // QKViewModelCellRenderer オーバーライド
        //----------------------------
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val container = LinearLayout(parent.context)
            val context = parent.context
            val resources = context.resources

            // An adaptive ad keeps its aspect ratio across the screen's short side. For example,
            // with a 320x50 ad and a short side of 360 dp, 50 * 360 / 320 = 56.25, which rounds up
            // to 57 before it is scaled. A fixed ad uses its own height, and the no-ad case uses
            // the normal quiz cell height.
            val height = (
                    if (adSpot.adEnabled) {
                        // 広告が表示される場合
                        if (adSpot.adInfo.isAdaptive) {
                            // アダプティブの場合幅による高さへの変更を考えないとと行けない
                            U.UI.scaleDp(ceil(adSpot.adInfo.height.toDouble() * U.UI.shortSideDp / adSpot.adInfo.width).toInt())
                        } else {
                            U.UI.scaleDp(adSpot.adInfo.height)
                        }

                    } else {
                        // 広告が表示されない場合
                        resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height)
                    })
            // The margin is added to the container height but applied to the inner view only at
            // the top and sides, so the container has exactly enough room for the top margin.
            val margin = resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_layout_margin)
            container.layoutParams = AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height + margin)
            // Falls back to a plain View so that the spacing and background still match when there
            // is no ad.
            val cellView = adView ?: View(parent.context)

            // A view can have only one parent, and addView throws if the child already has one. So
            // when this renderer's single ad view is used by a second createView call, it must
            // first be removed from its old container.
            if (cellView.parent != null) {
                (cellView.parent as ViewGroup).removeView(cellView)
            }

            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height)
            params.setMargins(margin, margin, margin, 0)
            cellView.setBackgroundResource(R.drawable.qk_footer_banner_background)
            cellView.layoutParams = params
            container.addView(cellView)
            return container
        }

        /**
         * Nothing is bound here, because the cell does not depend on the position or the view
         * model.
         */
        override fun bindView(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        }
    }
}
