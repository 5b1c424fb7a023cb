/*
 * Builds the cell list for a screen that shows one subject's quiz categories, as an abstract
 * activity over StudyActivity2 whose subclasses supply the category rows and an optional header.
 * initViews stores the subject from the intent, and onCreate then titles the screen and records a
 * page view with the subject id. createViewModels adds feature cells gated by resources, feature
 * checks and the subject's daimon flag. It then adds the header, one row per category, request
 * cells, ads and finally per-category gallery cells.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.subject.SubjectIntent
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.feature.RequestPhraseFeature
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.view_model.BookmarksViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.GalleryCategoryViewModel
import jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CreateRequestViewModel
import jp.co.renmeto.quiz_kit.study.view_model.RequestedPhrasesViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SpecialStudyObjectViewModel
import jp.co.renmeto.quiz_kit.study.view_model.TestQuizViewModel

abstract class SubjectStudyActivity2 : StudyActivity2() {

    lateinit var subject: Subject
        private set
    /**
     * Fixed at construction: it is true when the model holds exactly one subject, and in that case
     * this screen is treated as the finish screen.
     */
    private val singleMode: Boolean = QuizKit.getInstance().model.subjects.size == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With one subject in the model the title is the app name; with two or more subjects it is
        // subject.name.
        val title = if (isFinishScreen) getString(R.string.qk_app_name) else subject.name
        setTitle(title)

        val accessTracker = QuizKit.getInstance().accessTracker
        // A page view is tracked on each onCreate, under the "subjects" page with the subject's
        // id.
        accessTracker.trackPage("subjects", subject.id)
    }

    override fun initViews() {
        subject = SubjectIntent.subject(intent)
    }

    protected override val isFinishScreen: Boolean
        get() = singleMode

    override fun createViewModels(): List<CellViewModel<StudyObject>> {
        val viewModels = ArrayList<CellViewModel<StudyObject>>()

        addSubjectViewModels(viewModels, subject)

        if (resources.getBoolean(R.bool.qk_quick_start_quiz_enabled)) {
            viewModels.add(SpecialStudyObjectViewModel(clickLocker))
        }

        addHouseAdViewModels(viewModels, subject, QuizKit.getInstance().style.drillHouseAdQuizCategoryLayoutResID(), true)

        if (MoreAppsFeature.isMoreAppsEnabled(this)
                && MoreAppsFeature.isMoreAppsSubject(this)) {
            viewModels.add(MoreAppsViewModel(clickLocker))
        }

        // Bookmark and test quiz cells are skipped for daimon subjects, even when both the feature
        // check and the subject check pass.
        if (BookmarkFeature.isBookmarksEnabled(this)
                && BookmarkFeature.isBookmarksSubject(this)
                && !subject.isDaimon) {
            val bookmarks = subject.bookmarks
            viewModels.add(BookmarksViewModel(bookmarks, clickLocker))
        }

        if (TestQuizFeature.isTestQuizEnabled(this)
                && TestQuizFeature.isTestQuizSubject(this)
                && !subject.isDaimon) {
            val testQuiz = subject.testQuiz
            viewModels.add(TestQuizViewModel(testQuiz, clickLocker))
        }

        // The header is null by default, so none is added unless a subclass overrides
        // createHeaderItem.
        val headerItem = createHeaderItem()
        if (headerItem != null) {
            viewModels.add(headerItem)
        }

        for (quizCategory in subject.quizCategories) {
            viewModels.add(createCategoryItem(quizCategory))
        }

        // Request cells appear only on the finish screen, that is, only when the model has a
        // single subject.
        if (RequestPhraseFeature.isRequestPhraseEnabled(this)
                && isFinishScreen) {
            viewModels.add(CreateRequestViewModel(clickLocker))

            viewModels.add(RequestedPhrasesViewModel(clickLocker))
        }

        val menuCell2Native = QuizKit.getInstance().adManager.menuCell2Native
        addAdViewModel(viewModels, subject, menuCell2Native, QuizKit.getInstance().style.drillMenuCellNativeAdQuizCategoryLayoutResID())

        addHouseAdViewModels(viewModels, subject, QuizKit.getInstance().style.drillHouseAdQuizCategoryLayoutResID(), false)

        // Per-category gallery cells are added only when no global gallery category exists, since
        // that case is shown as a single cell on the group screen. For example, three categories
        // with two enabled galleries give two gallery cells at the end of the list.
        if (GalleryFeature.isGalleryEnabled
                && GalleryFeature.galleryCategory == null) {
            for (quizCategory in subject.quizCategories) {
                if (quizCategory.gallery.enabled()) {
                    val gallery = quizCategory.gallery

                    val layoutResId = R.layout.qk_study_object_special_cell

                    viewModels.add(GalleryCategoryViewModel(gallery, layoutResId, clickLocker))
                }
            }
        }

        return viewModels
    }

    /**
     * This is a hook for subclasses; the cell it returns, if any, goes right before the category
     * rows.
     */
    open fun createHeaderItem(): CellViewModel<StudyObject>? {
        return null
    }

    abstract fun createCategoryItem(category: QuizCategory): CellViewModel<StudyObject>

    protected override val isFooterBannerEnabled: Boolean
        get() = true
}
