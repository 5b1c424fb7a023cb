/*
 * Top study screen listing the app model's subject groups, always treated as the finish screen.
 * createViewModels builds cells in a fixed order: recommendation items, a drill house ad, one cell
 * per subject group given getSubjectActivityClass, then a non-drill house ad. onCreate titles the
 * screen with the model name and sets the background image.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.SubjectGroupViewModel

abstract class SubjectStudyActivity : StudyActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = QuizKit.getInstance().model
        title = model.name
        val background = findViewById<View>(R.id.qk_study_background) as ImageView
        background.setImageResource(R.drawable.qk_study_app_background)
    }

    override fun createViewModels(): List<CellViewModel<StudyObject>> {
        // The capacity is only a size hint; the list grows past it when recommendation or ad cells
        // are added.
        val vms: MutableList<CellViewModel<StudyObject>> =
            ArrayList<CellViewModel<StudyObject>>(QuizKit.getInstance().model.subjectGroups.size)
        // レコメンド
        addSubjectViewModels(vms, QuizKit.getInstance().model)

        // ドリル広告
        addHouseAdViewModels(
            vms, QuizKit.getInstance().model,
            QuizKit.getInstance().style.drillHouseAdSubjectLayoutResID(), true
        )

        // Subject list
        val renderer = createCellRenderer()
        // One renderer instance is shared by every subject group cell.
        for (subjectGroup in QuizKit.getInstance().model.subjectGroups) {
            vms.add(SubjectGroupViewModel(subjectGroup, renderer, getSubjectActivityClass(), clickLocker))
        }

        // ドリル広告
        addHouseAdViewModels(
            vms, QuizKit.getInstance().model,
            QuizKit.getInstance().style.drillHouseAdSubjectLayoutResID(), false
        )

        return vms
    }

    protected abstract fun createCellRenderer(): QKViewModelCellRenderer<StudyObject>

    protected abstract fun getSubjectActivityClass(): Class<*>

    override val isFooterBannerEnabled get() = true

    override fun initViews() {
    }

    /**
     * Always true, so StudyActivity2's startup and finish notifications run for this screen.
     */
    override val isFinishScreen: Boolean
        get() = true
}
