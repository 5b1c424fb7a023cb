/*
 * Builds the list of study cells for a screen that shows one subject group, as an abstract
 * activity over StudyActivity2 whose subclasses supply each subject's row. initViews reads the
 * group from the launching intent into a lateinit field, and onCreate and createViewModels read it
 * afterwards, so initViews must run before them. The cells come in this order: an optional
 * recommended quiz, the group's subject view models, leading house ads, one row per subject,
 * request cells, a gallery cell, a native ad, then trailing house ads.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.subject.SubjectGroupExtras
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.RequestPhraseFeature
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.GalleryCategoryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CreateRequestViewModel
import jp.co.renmeto.quiz_kit.study.view_model.RequestedPhrasesViewModel
import jp.co.renmeto.quiz_kit.study.view_model.TodaysRecommendedQuizViewModel

abstract class SubjectGroupStudyActivity : StudyActivity2() {
    private lateinit var subjectGroup: SubjectGroup

    /**
     * Computed once when the activity object is constructed, so QuizKit's model must be ready by
     * then; it is true only when the model has no study app but does have a study subject group.
     */
    private val subjectGroupMode: Boolean =
            !QuizKit.getInstance().model.hasStudyApp() && QuizKit.getInstance().model.hasStudySubjectGroup()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(subjectGroup.name)

        val background = findViewById<ImageView>(R.id.qk_study_background)!!
        background.setImageResource(R.drawable.qk_study_app_background)
    }

    protected override fun initViews() {
        subjectGroup = SubjectGroupExtras.getSubjectGroup(intent)
    }

    /**
     * A group screen counts as the finish screen only in subject group mode, and createViewModels
     * uses this to decide whether the request cells appear.
     */
    public override val isFinishScreen: Boolean
        get() = subjectGroupMode

    protected override fun createViewModels(): List<CellViewModel<StudyObject>> {
        // The capacity is only a hint sized to the subject count; the list grows past it because
        // other cells are added too.
        val viewModels = ArrayList<CellViewModel<StudyObject>>(subjectGroup.subjects.size)

        if (TodaysRecommendedQuizFeature.isEnabledByRemoteConfig(this)) {
            viewModels.add(TodaysRecommendedQuizViewModel(clickLocker))
        }

        addSubjectViewModels(viewModels, subjectGroup)

        // House ads are added twice, with true here and false near the end, so they sit on either
        // side of the subject rows.
        addHouseAdViewModels(viewModels, subjectGroup, QuizKit.getInstance().style.drillHouseAdSubjectLayoutResID(), true)

        for (subject in subjectGroup.subjects) {
            viewModels.add(createSubjectItem(subject))
        }

        if (RequestPhraseFeature.isRequestPhraseEnabled(this) && isFinishScreen) {
            viewModels.add(CreateRequestViewModel(clickLocker))

            viewModels.add(RequestedPhrasesViewModel(clickLocker))
        }

        val galleryCategory = GalleryFeature.galleryCategory
        // At most one gallery cell is added here, and only when a global gallery category is set.
        if (galleryCategory != null) {
            val gallery = galleryCategory.gallery
            val layoutResId = R.layout.qk_study_object_special_cell

            viewModels.add(GalleryCategoryViewModel(gallery, layoutResId, clickLocker))
        }

        val menuCellNative = QuizKit.getInstance().adManager.menuCellNative
        addAdViewModel(viewModels, subjectGroup, menuCellNative, QuizKit.getInstance().style.drillMenuCellNativeAdSubjectLayoutResID())

        addHouseAdViewModels(viewModels, subjectGroup, QuizKit.getInstance().style.drillHouseAdSubjectLayoutResID(), false)

        return viewModels
    }

    abstract fun createSubjectItem(subject: Subject): CellViewModel<StudyObject>

    protected override val isFooterBannerEnabled: Boolean
        get() = true
}
