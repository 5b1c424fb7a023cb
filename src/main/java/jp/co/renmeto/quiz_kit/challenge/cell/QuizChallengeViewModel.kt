/*
 * A list entry for a HouseAd, even though it exposes a quiz as its study object. The entry is
 * drawn by a TextImageCellRenderer built from the HouseAd's label and banner. A tap plays the
 * selection sound and then launches the app.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.feature.HouseAd
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.TextImageCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.U

/**
 * 設問のCellViewModel
 * @param model 設問オブジェクト
 */
class QuizChallengeViewModel(
        private val model: Quiz,
        private val app: HouseAd,
        clickLocker: ClickLocker) : CellViewModel<Quiz>(clickLocker) {
    //----------------------------
    // CellViewModel オーバーライド
    //----------------------------
    override val studyObject: Quiz
        get() = model

    /**
     * onTop switches the background and the text color together, so a top entry gets the special
     * cell styling. A new renderer is built on every call.
     */
    override fun createRenderer(): QKViewModelCellRenderer<Quiz> {
        return TextImageCellRenderer<Quiz>(
                app.buildLabel(true),
                app.bannerResId,
                if (app.onTop)
                    R.drawable.qk_drill_challenge_list_affilated_app_cell_background
                else
                    R.drawable.qk_challenge_list_quiz_cell_background,
                if (app.onTop)
                    R.color.qk_challenge_list_special_cell_text_color
                else
                    R.color.qk_theme_description_text,
                U.UI.cellTextSize
        )
    }

    override fun performAction(activity: FragmentActivity) {
        // The sound is started before launchApp is called.
        GR.i().oggSoundPlayer.play(QuizKit.getInstance().style.selectStudyObjectResID())
        app.launchApp(activity)
    }
}
